/*
 * Picks one of three interstitial ad SDKs (AdMob, Facebook Audience Network, Unity Ads) by
 * comparing a lowercased network name with names stored in the "relatively" preferences, then
 * loads, shows and counts ads through it. loadAndShow loads into the *Local objects and shows as
 * soon as loading ends. preloadAd loads into admobAd, facebookAd or the *Alt Unity fields and
 * leaves showing to isAdReady, launchAd and showPendingAd. The afterResult flag tells
 * showPendingAd which of those two sets to show, and a whale activity can run first for a given
 * number of milliseconds, with the ad appearing only when onActivityResult reports success. All
 * state is static and shared, so initialize and setNetwork must run before the rest, and daily
 * show and click counters live in preferences under date-stamped keys.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdManager {

    /**
     * Tag most recently credited with a show by launchAd or showLoadedAd.
     */
    public static String adTag;
    /**
     * Slot credited by the click callbacks of loadAndShow's listeners. It is read when the
     * callback fires, so a later loadAndShow call changes which slot an earlier ad's click is
     * counted under.
     */
    public static String adSlot;
    public static String lastSlot;
    /**
     * Slot credited by the click callbacks of preloadAd's listeners, read at callback time like
     * adSlot.
     */
    public static String preloadedSlot;
    /**
     * Lowercased name of the active SDK, set by setNetwork. Every dispatch compares it with equals
     * against admobNetwork, facebookNetwork and unityNetwork, and a name matching none of them
     * loads nothing.
     */
    private static String network;
    /**
     * The three network names come from preferences in initialize, and a stored name must already
     * be lowercase to ever match network.
     */
    private static String admobNetwork;
    private static String unityNetwork;
    private static String facebookNetwork;
    /**
     * Appended to AdMob error codes and to logged messages.
     */
    private static String errorSuffix;
    private static String titleDefault;
    /**
     * Handle on the "relatively" preferences. Nearly every method re-fetches it from its activity,
     * but showPendingAd relies on whichever value was set last.
     */
    private static SharedPreferences prefs;
    /**
     * Request code for starting whale; onActivityResult acts only on results carrying this code.
     */
    private static int adRequestCode;
    /**
     * Selects the ad set for showPendingAd: true after showLoadedAd (loadAndShow's *Local objects
     * and unityPlacement), false after launchAd (preloadAd's objects and unityPlacementAlt).
     */
    private static boolean afterResult;

    /**
     * Filled by preloadAd and shown by showPendingAd when afterResult is false; the *Local fields
     * hold loadAndShow's ads.
     */
    public static InterstitialAd admobAd;
    private static InterstitialAd admobAdLocal;
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static com.facebook.ads.InterstitialAd facebookAdLocal;
    /**
     * Unity ids split from a "game#placement" id by loadAndShow. preloadAd sets the *Alt pair the
     * same way, so the two flows do not overwrite each other's placement.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementAlt = "";

    /**
     * Activity passed to the latest loadAndShow or preloadAd. isAdReady and launchAd accept a
     * caller only when its local class name equals this one's.
     */
    private static Activity currentActivity;
    /**
     * Caller of the latest launchAd; its application context becomes appContext.
     */
    private static Activity peekActivity;
    /**
     * Assigned only in launchAd, and used as the toast context by isAdReady and showPendingAd.
     */
    private static Context appContext;
    /**
     * Toast context for load errors, set to the loading activity.
     */
    private static Context toastContext;
    /**
     * Number of load calls so far in this process; isAdReady treats zero as nothing loaded.
     */
    private static int loadCount;

    private static AdRequest adRequest;
    /**
     * Removed from the date string to build daily keys. It is set in initialize, so the date-keyed
     * methods need initialize to have run first, or replace receives null and throws.
     */
    private static String dateSeparator;
    /**
     * Default value for preference string reads.
     */
    private static String empty;


    /**
     * Stores the network name lowercased; a null argument throws NullPointerException here.
     */
    public static void setNetwork(String n) {
        network = n.toLowerCase();
    }


    /**
     * Reads configuration strings from the "relatively" preferences once. The guard on
     * facebookNetwork makes later calls do nothing, because after the first run it holds at least
     * the empty string.
     */
    public static void initialize(Activity activity) {
        if(facebookNetwork == null) {
            prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("referenced", empty);
            titleDefault = prefs.getString("shin", empty);
            facebookNetwork = prefs.getString("error", empty);
            admobNetwork = prefs.getString("showdown", empty);
            unityNetwork = prefs.getString("agreements", empty);
            // The request code is parsed from the "title" string, falling back to the "shin"
            // string, which titleDefault has to hold before this point. A non-numeric value throws
            // NumberFormatException out of initialize, since nothing here catches it.
            adRequestCode = Integer.parseInt(prefs.getString("title", titleDefault));

            // java.sql.Date prints yyyy-mm-dd, so removing this separator yields an eight-digit
            // yyyymmdd stamp for the daily keys.
            dateSeparator = "-";
        }
    }


    /**
     * Returns today's show count for tag, as incremented by launchAd and showLoadedAd, or 0 when
     * none is stored. For example, tag "home" gives the key "mandates" + today's yyyymmdd +
     * "home", so counts restart each calendar day because the key changes.
     */
    public static long getDailyShowCount(Activity activity, String tag) {
        String key = "mandates" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + tag;

        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Returns today's click count for tag from the "malaysia" keys that the click and finish
     * callbacks increment, or 0 if absent.
     */
    public static long getDailyClickCount(Activity activity, String tag) {
        String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + tag;

        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }


    /**
     * Decides whether an ad may be shown now. Every call first increments the stored "very"+tag
     * counter, even when the answer is false.
     */
    public static Boolean shouldShowAd(Activity activity, String tag, Long minAppIterationCount, Long appIterationFrequency, Long consumerClickCount) {

        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String key = "very" + tag;
        Long count = prefs.getLong(key, 0) + 1L;
        editor.putLong(key, count);
        editor.apply();
        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);

        // Stored click total for tag; once it reaches consumerClickCount, the answer is always
        // false.
        Long clicks = prefs.getLong("jainarayan" + tag, 0);

        // Offset so that the first eligible call gives 0. With minAppIterationCount 2 and
        // appIterationFrequency 3, calls 1 and 2 fail the first test, call 3 gives 0 and passes,
        // call 4 gives 1 and fails, and call 6 gives 3 and passes, so ads fall on calls 3, 6, 9
        // and so on.
        Long iterationCount = count - minAppIterationCount - 1L;

        // count > minAppIterationCount keeps iterationCount non-negative for the modulo test. An
        // appIterationFrequency of 0 throws ArithmeticException, and null arguments throw on
        // unboxing.
        if (count > minAppIterationCount
                && iterationCount % appIterationFrequency == 0
                && clicks < consumerClickCount
                )
            return true;
        else
            return false;
    }


    /**
     * Loads one interstitial into the *Local fields and shows it as soon as loading ends. Only the
     * AdMob path goes through showLoadedAd, which counts the show and may run whale for
     * whaleMillis first. The Facebook and Unity paths show directly without counting a show.
     */
    public static void loadAndShow(String id, Activity activity, final Long whaleMillis, final String slot) {
        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            toastContext = activity;

            // Recorded before the load so the click callbacks below credit this slot.
            adSlot = slot;
            lastSlot = slot;

            ++loadCount;

            // If network matches none of the three names, this method does nothing further.
            if (network.equals(admobNetwork)) {
                admobAdLocal = new InterstitialAd(activity);
                admobAdLocal.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();
                admobAdLocal.setAdListener(
                        new AdListener() {

                            @Override
                            public void onAdLoaded() {
                                // currentActivity is read at callback time, so the ad is shown
                                // from the activity of the latest load call.
                                if (admobAdLocal != null)
                                    showLoadedAd(currentActivity, whaleMillis, slot);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                System.out.println(errorCode + errorSuffix);

                                // The "cabins" preference switches on diagnostic toasts here and
                                // throughout, and it also selects Unity test mode.
                                if (prefs.getBoolean("cabins", false))
                                    Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();

                            }


                            @Override
                            public void onAdOpened() {
                                // Code to be executed when the ad is displayed.

                            }

                            // Counts a click when the user leaves the app through the ad: one
                            // increment under today's key for adSlot and one under today's key for
                            // the name stored as "failing", both committed in a single apply.
                            @Override
                            public void onAdLeftApplication() {
                                SharedPreferences.Editor editor = prefs.edit();
                                String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + adSlot;
                                editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                // Aggregate counter keyed by the name stored under "failing", so
                                // clicks from every slot also add up under one key.
                                key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
                                editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                editor.apply();
                                // Re-fetches the preferences from the latest loading activity
                                // after the write.
                                prefs = currentActivity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });

                admobAdLocal.loadAd(adRequest);


            } else if (network.equals(facebookNetwork)) {

                // Instantiate FacebookAdLocal with the current context.
                facebookAdLocal = new com.facebook.ads.InterstitialAd(activity, id);

                // Set listeners for the FacebookAdLocal
                facebookAdLocal.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());

                        if (prefs.getBoolean("cabins", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                    }

                    // Shows straight away and bypasses showLoadedAd, so there is no show count and
                    // no whale step.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (facebookAdLocal != null)
                            facebookAdLocal.show();
                    }

                    // Same double click count as the AdMob path, keyed by adSlot at callback time.
                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + adSlot;
                        editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                        key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
                        editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                facebookAdLocal.loadAd();


            } else if (network.equals(unityNetwork)) {

                // id holds "<game id>#<placement id>"
                String[] components = id.split("#");
                // Cleared first so that a malformed id leaves no placement from an earlier call.
                unityGameId = "";
                unityPlacement = "";

                // Exactly two parts are required: "g#p" passes, while "g", "g#" (split drops the
                // trailing empty part) and "a#b#c" fall through to the error toast.
                if (components.length == 2) {
                    unityGameId = components[0];
                    unityPlacement = components[1];
                    boolean testMode = prefs.getBoolean("cabins", false);

                    // The listener is registered only when the placement is not yet ready. If it
                    // is already ready, it is shown at once, as the ready callback would.
                    if (UnityAds.isReady(unityPlacement))
                        UnityAds.show(currentActivity, unityPlacement);
                    else
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback can fire for other placements, so only the
                                // placement named by the latest loadAndShow is shown.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // An ERROR finish and a COMPLETED finish both add to the click
                                // counters below; a SKIPPED finish adds nothing.
                                if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + adSlot;
                                    editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                    key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
                                    editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + adSlot;
                                    editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                    key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
                                    editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("cabins", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, testMode);

                } else {
                    // Shown only when "cabins" is set; the message text comes from the "chevrolet"
                    // preference.
                    if (prefs.getBoolean("cabins", false))
                        Toast.makeText(toastContext, prefs.getString("chevrolet", empty), Toast.LENGTH_LONG).show();
                }


            }
        } catch (Exception e) {
            // Any exception during loading is printed and optionally toasted, and it is never
            // rethrown to the caller.
            System.out.println(e.getMessage());

            if (prefs.getBoolean("cabins", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Loads into admobAd, facebookAd or the *Alt Unity fields without showing anything. The ad is
     * shown later through launchAd and then showPendingAd, with afterResult false. Counters from
     * these listeners use preloadedSlot.
     */
    public static void preloadAd(String id, Activity activity, String slot) {
        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            toastContext = activity;

            // Stored for this load's listeners, and loadAndShow's adSlot is left as it is.
            preloadedSlot = slot;
            lastSlot = slot;

            ++loadCount;

            if (network.equals(admobNetwork)) {
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();

                admobAd.setAdListener(
                        new AdListener() {

                            // Nothing happens on load. The ad waits in admobAd until isAdReady
                            // reports it and showPendingAd shows it.
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.e("branson", errorCode + errorSuffix);

                                if (prefs.getBoolean("cabins", false))
                                    Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();

                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when the ad is displayed.
                            }

                            // Credits preloadedSlot as it stands when the callback fires, plus the
                            // shared "failing" key.
                            @Override
                            public void onAdLeftApplication() {

                                SharedPreferences.Editor editor = prefs.edit();
                                String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadedSlot;
                                editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
                                editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });

                admobAd.loadAd(adRequest);


            } else if (network.equals(facebookNetwork)) {

                // Instantiate FacebookAd with the current context.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, id);

                // Set listeners for the FacebookAd
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("branson", adError.getErrorMessage() + errorSuffix);

                        if (prefs.getBoolean("cabins", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                    }

                    // The loaded ad stays in facebookAd for a later showPendingAd with afterResult
                    // false.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadedSlot;
                        editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                        key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
                        editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                facebookAd.loadAd();

            } else if (network.equals(unityNetwork)) {

                // id holds "<game id>#<placement id>"
                String[] components = id.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                // With any split other than exactly two parts, the *Alt fields stay empty and
                // nothing else happens, not even a toast.
                if (components.length == 2) {
                    unityGameIdAlt = components[0];
                    unityPlacementAlt = components[1];
                    boolean testMode = prefs.getBoolean("cabins", false);

                    // Initialization is skipped when the placement is already ready. Nothing is
                    // shown here either way, because the ready callback below is empty.
                    if (!UnityAds.isReady(unityPlacementAlt))
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {


                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Same counting rule as loadAndShow's Unity listener, but credited
                                // to preloadedSlot.
                                if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadedSlot;
                                    editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                    key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
                                    editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadedSlot;
                                    editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                    key = "malaysia" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
                                    editor.putLong(key, prefs.getLong(key, 0L) + 1L);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("relatively", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("cabins", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, testMode);

                }

            } else {
                // Unlike loadAndShow, an unmatched network name raises the "chevrolet" toast here
                // when "cabins" is set.
                if (prefs.getBoolean("cabins", false))
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("relatively", Context.MODE_PRIVATE).getString("chevrolet", empty), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());

            Log.e("branson", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("cabins", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Reports whether preloadAd's ad can be shown for this activity. It returns false when no load
     * has happened, when the caller's local class name differs from currentActivity's, when the
     * preloaded AdMob or Facebook object is missing or not loaded, and on any exception.
     */
    public static boolean isAdReady(Activity activity) {
        // currentActivity : activity that called load last
        // activity : activity calling prepare now

        if (currentActivity == null)
            return false;

        if (activity == null)
            return false;

        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);

        // Matching is by class name only, so a fresh instance of the same activity class still
        // passes.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            // loadCount also counts loadAndShow calls, so a non-zero value alone does not mean
            // preloadAd ran. The null checks below cover that for AdMob and Facebook.
            if (loadCount == 0)
                return false;

            if (network.equals(admobNetwork)) {
                if (admobAd == null) return false;

                return admobAd.isLoaded();
            } else if (network.equals(facebookNetwork)) {
                if (facebookAd == null) return false;

                return facebookAd.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                // Only the preloaded *Alt placement is checked. The values set by loadAndShow stay
                // for its pending show.
                return UnityAds.isReady(unityPlacementAlt);
            } else {
                if (prefs.getBoolean("cabins", false))
                    Toast.makeText(appContext, prefs.getString("chevrolet", empty), Toast.LENGTH_LONG).show();

                return false;
            }
        } catch (Exception e) {
            Log.e("branson", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("cabins", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }

    }


    /**
     * Shows the preloaded ad (afterResult false) for tag. It refuses, with an optional "parijat"
     * toast, when the caller is not the activity class that loaded. Otherwise it counts one show
     * for tag and one under the "failing" key, then either opens whale or shows at once.
     */
    public static void launchAd(Activity activity, final long whaleMillis, String tag) {
        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);


        // Set before anything else, so even an early return leaves showPendingAd pointed at
        // preloadAd's objects.
        afterResult = false;

        try {
            peekActivity = activity;
            appContext = peekActivity.getApplicationContext();



            // If no load has run, currentActivity is null and this comparison throws, which the
            // catch below only logs.
            if (!currentActivity.getLocalClassName().equals(peekActivity.getLocalClassName())) // main activity did not call load ad
            {
                if (prefs.getBoolean("cabins", false))
                    Toast.makeText(appContext, prefs.getString("parijat", empty), Toast.LENGTH_LONG).show();

                return;
            }

            adTag = tag;

            SharedPreferences.Editor editor = prefs.edit();
            // Show counter read by getDailyShowCount, e.g. "mandates" + today's yyyymmdd + tag.
            String key = "mandates" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + tag;
            editor.putLong(key, prefs.getLong(key, 0L) + 1L);

            key = "mandates" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
            editor.putLong(key, prefs.getLong(key, 0L) + 1L);

            editor.apply();
            prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);


            // A non-zero whaleMillis first opens whale for a result. The ad then appears only if
            // onActivityResult receives RESULT_OK with adRequestCode. A zero whaleMillis shows at
            // once.
            if( whaleMillis != 0L)
            {
                // whale receives the delay under "como" and the "taraknath" preference string. It
                // is started from the caller, so its result returns to that activity.
                Intent intent = new Intent(appContext, whale.class);
                intent.putExtra("como", whaleMillis);
                intent.putExtra("taraknath", prefs.getString("taraknath", empty));
                peekActivity.startActivityForResult(intent, adRequestCode);
            }
            else
                showPendingAd();
        } catch (Exception e) {

            Log.e("branson", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("cabins", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Called from the AdMob onAdLoaded of loadAndShow. It shows the *Local ad (afterResult true)
     * and credits loadedTag with one show plus one under the "failing" key. Unlike launchAd, it
     * makes no activity-class check.
     */
    public static void showLoadedAd(Activity activity, final long whaleMillis, String loadedTag) {
        prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);


        // Overrides any earlier launchAd choice, so a pending whale result now shows loadAndShow's
        // ad.
        afterResult = true;

        try {
            adTag = loadedTag;


            SharedPreferences.Editor editor = prefs.edit();
            String key = "mandates" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadedTag;
            editor.putLong(key, prefs.getLong(key, 0L) + 1L);

            key = "mandates" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("failing", empty);
            editor.putLong(key, prefs.getLong(key, 0L) + 1L);

            editor.apply();
            prefs = activity.getSharedPreferences("relatively", Context.MODE_PRIVATE);


            if( whaleMillis != 0L)
            {
                // While whale runs, "solutions" holds the "tran" preference value. showPendingAd
                // replaces it with the "lakshan" value just before the ad appears.
                prefs.edit().putString("solutions", prefs.getString("tran", empty)).apply();

                Intent intent = new Intent(toastContext, whale.class);
                intent.putExtra("como", whaleMillis);
                intent.putExtra("taraknath", prefs.getString("taraknath", empty));

                // Started from currentActivity, so the result reaches the activity that did the
                // load.
                currentActivity.startActivityForResult(intent, adRequestCode);
            }
            else
                showPendingAd();
        } catch (Exception e) {

            // Failures here are only toasted, and only when "cabins" is set; they are not logged.
            if (prefs.getBoolean("cabins", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Releases ad objects for the active network. AdMob references are dropped, Facebook ads are
     * destroyed while their fields keep the references, and Unity gets no call. With no network
     * set, it does nothing.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (admobAd != null) admobAd = null;

                    if (admobAdLocal != null) admobAdLocal = null;
                } else if (network.equals(facebookNetwork)) {
                    if (facebookAd != null) facebookAd.destroy();

                    if (facebookAdLocal != null) facebookAdLocal.destroy();
                } else if (network.equals(unityNetwork)) {

                } else {
                    if (prefs.getBoolean("cabins", false))
                        Toast.makeText(activity, prefs.getString("chevrolet", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("branson", e.getMessage());

            if (prefs.getBoolean("cabins", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Entry point for whale's result. Only RESULT_OK with adRequestCode shows the pending ad, so a
     * cancelled or foreign result shows nothing.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == adRequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                showPendingAd();

            }
        }
    }

    /**
     * Shows whichever ad afterResult selects and writes the "lakshan" preference value into
     * "solutions" just before each show. It uses the static prefs and network left by earlier
     * calls, so a load or launch method must have run first.
     */
    static void showPendingAd() {

        try {
            String id = prefs.getString("lakshan", empty);

            if (network.equals(admobNetwork)) {


                // When the selected object is null, nothing is shown and "solutions" is not
                // written.
                if (afterResult) {
                    if (admobAdLocal != null) {
                        prefs.edit().putString("solutions", id).apply();
                        admobAdLocal.show();
                    }
                } else {
                    if (admobAd != null) {
                        prefs.edit().putString("solutions", id).apply();
                        admobAd.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {

                if (afterResult) {
                    if (facebookAdLocal != null) {
                        prefs.edit().putString("solutions", id).apply();
                        facebookAdLocal.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("solutions", id).apply();
                        facebookAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {


                // UnityAds.show is called without a readiness check, for unityPlacement or
                // unityPlacementAlt depending on afterResult.
                if (afterResult) {
                    prefs.edit().putString("solutions", id).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("solutions", id).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }

            } else {
                if (prefs.getBoolean("cabins", false))
                    Toast.makeText(appContext, prefs.getString("chevrolet", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("branson", e.getMessage());

            if (prefs.getBoolean("cabins", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

}
