// Stand-in for the Google Mobile Ads SDK (AdMob): a request; there is no ad server to send it to.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load gets when the request lacks an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
