package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helpers: starts the app as the launcher does and reads what it stored. */
final class Screens {

    private Screens() {
    }

    /** Starts the launcher activity of the manifest and runs the main thread until idle. */
    static ActivityController<determined> launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<determined> controller = Robolectric.buildActivity(determined.class, intent).setup();
        idle();
        return controller;
    }

    /** Starts the activity that the intent names and runs the main thread until idle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The next activity the given one started. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("relatively", Context.MODE_PRIVATE);
    }

    /** A setting that determined loaded from R.raw.lekh. */
    static String setting(String key) {
        return prefs().getString(key, "");
    }

    /** Installs Google Play services on the device. */
    static void playServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /** The key of today's counter of the given kind, as AdManager writes it, less the slot. */
    static String today(String counter) {
        return counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    /** The address the in-app page loaded. */
    static String loadedUrl(thrill page) {
        return shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    /** The cached settings record. */
    static vanderbilt settings() {
        return new Gson().fromJson(setting("supra"), vanderbilt.class);
    }

    /** The colour of the named wallpaper. */
    static int colour(String name) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(name, "drawable", RuntimeEnvironment.getApplication().getPackageName());
        return BitmapFactory.decodeResource(res, id).getPixel(0, 0);
    }
}
