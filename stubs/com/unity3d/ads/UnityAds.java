// Stand-in for the Unity Ads SDK. No ad server: a placement exists once the app names it; initialize
// with a game id makes every placement named so far ready. show() of a ready placement logs one
// line and plays nothing. Callbacks come on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Placements come from the app's own calls rather than from a server, and testMode is ignored.
 */
public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<String> placements = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        if (gameId == null || gameId.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                }
            });
            return;
        }
        ready.addAll(placements);
        for (final String placement : placements) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsReady(placement);
                }
            });
        }
    }

    public static boolean isReady(String placementId) {
        // Unlike Unity Ads, asking about a placement registers it, so the next initialize with a
        // game id makes it ready.
        placements.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (isReady(placementId)) {
            Log.i("Ads", "show unity " + placementId);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                        listener.onUnityAdsFinish(placementId, FinishState.ERROR);
                    }
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
