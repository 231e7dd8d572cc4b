/*
 * Parses one comma-separated ad record into six long limits plus a network name and an ad id. The
 * constructor splits the text on commas and, when at least eight fields exist and the first six
 * parse as longs, fills every field from its position. Otherwise it sets every field to zero or
 * the empty string. `isNumeric` decides numeric fields by trying `Long.parseLong` and catching the
 * failure.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

/**
 * Parses one comma-separated ad record. Fields go by position: dailyShowLimit, whaleMillis,
 * dailyClickLimit, minAppIterationCount, appIterationFrequency, consumerClickCount, network, adId.
 * Spaces are stripped from every field.
 */
public class dhcp {

    long dailyShowLimit, dailyClickLimit, whaleMillis, minAppIterationCount, appIterationFrequency, consumerClickCount;
    String network, adId;

    /**
     * Callers must pass a non-null string, since `split` is called on it directly; `folds`
     * replaces a null config value with "" before calling.
     */
    public dhcp(String data) {

        // `split` drops trailing empty fields, so "1,2,3,4,5,6,x," yields seven elements and falls
        // to the zero defaults below. Fields past the eighth are ignored.
        String[] array = data.split(",");

        // The zero defaults also set `appIterationFrequency` to 0, so the at-least-1 rule holds
        // only for records that parse.
        if(array.length > 7) {

            // Fields 0–5 must all be numeric; otherwise the record takes the zero defaults below.
            if (isNumeric(array[0].replace(" ", "")) && isNumeric(array[1].replace(" ", "")) && isNumeric(array[2].replace(" ", "")) && isNumeric(array[3].replace(" ", "")) && isNumeric(array[4].replace(" ", "")) && isNumeric(array[5].replace(" ", ""))) {

                dailyShowLimit = Long.parseLong(array[0].replace(" ", ""));
                whaleMillis = Long.parseLong(array[1].replace(" ", ""));
                dailyClickLimit = Long.parseLong(array[2].replace(" ", ""));
                minAppIterationCount = Long.parseLong(array[3].replace(" ", ""));
                appIterationFrequency = Long.parseLong(array[4].replace(" ", ""));

                // appIterationFrequency is kept at least 1, so "0" or "-3" becomes 1.
                if(appIterationFrequency < 1) {
                    appIterationFrequency = 1;
                }

                consumerClickCount = Long.parseLong(array[5].replace(" ", ""));

                network = array[6].replace(" ", "").toLowerCase();
                adId = array[7].replace(" ", "");

            } else {
                dailyShowLimit = 0;
                whaleMillis = 0;
                dailyClickLimit = 0;
                minAppIterationCount = 0;
                appIterationFrequency = 0;
                consumerClickCount = 0;
                network = "";
                adId = "";
            }
        } else {
            dailyShowLimit = 0;
            whaleMillis = 0;
            dailyClickLimit = 0;
            minAppIterationCount = 0;
            appIterationFrequency = 0;
            consumerClickCount = 0;
            network = "";
            adId = "";
        }
    }

    /**
     * Any text `Long.parseLong` rejects returns false, including "" and values outside the long
     * range. A sign prefix such as "+5" passes.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            Long.parseLong(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
