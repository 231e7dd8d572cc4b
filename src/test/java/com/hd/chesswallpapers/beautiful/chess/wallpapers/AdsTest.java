/*
 * Robolectric tests of the ad placements driven by the cached settings record. Each test rewrites
 * one removable field with an eight-field comma record, saves the record as JSON under "supra" and
 * relaunches the main screen through launchWith. It then reads the order of shown ads from log
 * lines tagged "Ads". Clearing the log before each relaunch makes shows() count only the launch
 * under test. Some tests also step through the whale wait screen, the folds done screen or the
 * remote node in Firebase Realtime Database.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    /** The first launch caches the bundled settings; each test then changes the cached record. */
    @Before
    public void firstLaunch() {
        Screens.launch();
    }

    @Test
    public void launchAdFromTheRemoteSettingsShowsAsSoonAsLoaded() {
        temptation remote = new temptation();
        // One above the bundled "nabhith" number, so the pushed record counts as newer and
        // replaces the cache on the next launch, carrying the new launch ad in removable21.
        remote.isles = Long.parseLong(Screens.setting("nabhith")) + 1;
        remote.renowned = Screens.settings();
        remote.renowned.removable21 = record(0, "showdown", "unit-launch");
        FirebaseDatabase.getInstance().getReference(Screens.setting("dildo") + Screens.setting("solicitor")).setValue(remote);
        Screens.playServices();
        // Drops the logs from setup so only the second launch's shows are compared.
        ShadowLog.clear();

        Screens.launch();

        assertEquals(Collections.singletonList("show admob unit-launch"), shows());
        // Today's counters under the "mandates" prefix each go from 0 to 1 after this single shown
        // ad.
        assertEquals(1, Screens.prefs().getLong(Screens.today("mandates") + Screens.setting("hunter"), 0));
        assertEquals(1, Screens.prefs().getLong(Screens.today("mandates") + Screens.setting("failing"), 0));
    }

    @Test
    public void launchAdWithAnIndexWaitsForWhaleAndBackShowsNone() throws Exception {
        determined main = launchWith(s -> s.removable21 = record(2000, "showdown", "unit-whale")).get();
        // With 2000 in the record's second field the ad waits: nothing is shown until the whale
        // screen returns.
        assertEquals(Collections.emptyList(), shows());
        Intent request = Screens.next(main);
        assertEquals(2000, request.getLongExtra("como", 0));
        whale screen = Screens.<whale>open(request).get();
        assertEquals(Screens.setting("underway"), ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        assertFalse(screen.isFinishing());
        // Advancing the main looper by exactly 2000 ms runs whale's delayed finish with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.isFinishing());
        // The test hands whale's result back to the main screen itself, and only then is the ad
        // shown.
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), null);
        assertEquals(Collections.singletonList("show admob unit-whale"), shows());

        main = launchWith(s -> s.removable21 = record(2000, "showdown", "unit-back")).get();
        request = Screens.next(main);
        screen = Screens.<whale>open(request).get();
        // Back before the delay ends finishes whale with RESULT_CANCELED, and the main screen
        // shows no ad for that result.
        screen.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(Collections.emptyList(), shows());
    }

    @Test
    public void browseAdShowsAfterEnoughThumbnailsAndIsPreloadedAgainOnReturn() {
        ActivityController<determined> controller = launchWith(s -> {
            s.removable22 = record(0, "showdown", "unit-browse");
            // With kramer at 0 and ceremony at 1, selecting positions 1 and 2 is enough for the
            // browse ad to show.
            s.kramer = 0;
            s.ceremony = 1;
        });
        Gallery gallery = controller.get().findViewById(R.id.chocolate);
        select(gallery, 1, 2);
        assertEquals(Collections.singletonList("show admob unit-browse"), shows());
        // The shown ad is used up: two more selections show nothing until a new one is loaded.
        select(gallery, 3, 2);
        assertEquals(1, shows().size());

        // Pause and resume load the browse ad again, so three further selections show it a second
        // time.
        controller.pause().resume();
        Screens.idle();
        select(gallery, 1, 2, 3);
        assertEquals(Arrays.asList("show admob unit-browse", "show admob unit-browse"), shows());
    }

    @Test
    public void doneScreenShowsItsAdAndTheOfferAdThenCloses() throws Exception {
        determined main = launchWith(s -> {
            s.removable31 = record(0, "showdown", "unit-done");
            s.removable32 = record(0, "showdown", "unit-offer");
        }).get();
        // Setting the wallpaper opens the done screen, whose own ad shows on open; the offer ad
        // waits for the webmd click.
        main.findViewById(R.id.viewer).performClick();
        ActivityController<folds> done = Screens.open(Screens.next(main));
        assertEquals(Collections.singletonList("show admob unit-done"), shows());

        done.get().findViewById(R.id.webmd).performClick();
        assertEquals(Arrays.asList("show admob unit-done", "show admob unit-offer"), shows());
        // After both ads, coming back to the done screen finishes it.
        done.pause().resume();
        assertTrue(done.get().isFinishing());
    }

    @Test
    public void facebookAndUnityLaunchAdsShowAndUnknownNetworksShowNothing() {
        // The network field is a setting looked up by key, so "error" selects the Facebook path
        // and "agreements" the Unity path.
        launchWith(s -> s.removable21 = record(0, "error", "fb-launch"));
        assertEquals(Collections.singletonList("show facebook fb-launch"), shows());

        // For Unity only the part after '#' is logged as the unit, and today's "malaysia" counter
        // records the show.
        launchWith(s -> s.removable21 = record(0, "agreements", "game#unity-launch"));
        assertEquals(Collections.singletonList("show unity unity-launch"), shows());
        assertEquals(1, Screens.prefs().getLong(Screens.today("malaysia") + Screens.setting("hunter"), 0));
        // An empty edit keeps the Unity record cached by the previous launch, so it shows again.
        launchWith(s -> { });
        assertEquals(Collections.singletonList("show unity unity-launch"), shows());

        // A key that names no handled network leaves the launch without any ad.
        launchWith(s -> s.removable21 = record(0, "kaufman", "other-launch"));
        assertEquals(Collections.emptyList(), shows());
    }

    @Test
    public void diagnosticModeSkipsLaunchAdsAndToastsLoadErrors() {
        // A blank id parses to an empty id, so the done screen's ad fails to load; outside
        // diagnostic mode no toast reports it.
        launchWith(s -> s.removable31 = record(0, "showdown", " ")).get().findViewById(R.id.viewer).performClick();
        Robolectric.buildActivity(folds.class).setup();
        Screens.idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        determined main = launchWith(s -> {
            // Setting anger to the "helper" value turns on diagnostic mode, which drops the launch
            // ad and toasts the load error code followed by the "referenced" text.
            s.anger = Screens.setting("helper");
            s.removable21 = record(0, "showdown", "unit-launch");
            s.removable31 = record(0, "showdown", " ");
        }).get();
        assertEquals(Collections.emptyList(), shows());
        main.findViewById(R.id.viewer).performClick();
        Robolectric.buildActivity(folds.class).setup();
        Screens.idle();
        assertEquals(com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST + Screens.setting("referenced"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyLimitsRatingAndTheRandomCutStopLaunchAds() {
        // A first field of 1 allows one show a day, so the empty edit that follows shows nothing.
        launchWith(s -> s.removable21 = "1,0,5,0,1,11," + Screens.setting("showdown") + ",unit-once");
        assertEquals(Collections.singletonList("show admob unit-once"), shows());
        launchWith(s -> { });
        assertEquals(Collections.emptyList(), shows());

        // A stored count of 5 under today's "malaysia" key, matching the record's limits of 5,
        // blocks this launch ad.
        Screens.prefs().edit().putLong(Screens.today("malaysia") + Screens.setting("hunter"), 5).apply();
        launchWith(s -> s.removable21 = record(0, "showdown", "unit-clicked"));
        assertEquals(Collections.emptyList(), shows());

        // With that counter back at 0, a "jake" value of 1 still blocks the ad.
        Screens.prefs().edit().putLong(Screens.today("malaysia") + Screens.setting("hunter"), 0).putLong("jake", 1).apply();
        launchWith(s -> { });
        assertEquals(Collections.emptyList(), shows());

        Screens.prefs().edit().putLong("jake", 0).apply();
        // adopt at 0 stops the ad as well, and the launch leaves "waseem" false.
        launchWith(s -> s.adopt = 0);
        assertEquals(Collections.emptyList(), shows());
        assertFalse(Screens.prefs().getBoolean("waseem", true));
    }

    @Test
    public void shouldShowAdWaitsThenShowsEveryNthWhileClicksStayBelowTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Calls on one rule name share stored counts: with arguments 2, 3 and 1 the third and
            // sixth calls answer true.
            answers.add(AdManager.shouldShowAd(activity, "rule", 2L, 3L, 1L));
        }
        assertEquals(Arrays.asList(false, false, true, false, false, true), answers);

        // Storing 1 under "jainarayan" plus the rule name makes the following calls all answer
        // false.
        Screens.prefs().edit().putLong("jainarayan" + "rule", 1).apply();
        for (int i = 0; i < 3; i++) {
            assertFalse(AdManager.shouldShowAd(activity, "rule", 2L, 3L, 1L));
        }
    }

    /**
     * Idles after each selection so the selection listener, and any ad it shows, runs before the
     * next position is set.
     */
    private static void select(Gallery gallery, int... positions) {
        for (int position : positions) {
            gallery.setSelection(position);
            Screens.idle();
        }
    }

    /**
     * Builds "5,<index>,5,0,1,11,<network setting>,<id>"; dhcp reads the second field as
     * whaleMillis, so index 2000 gives a 2000 ms whale wait. The network argument is a setting
     * key, not the network name.
     */
    private static String record(long index, String network, String id) {
        return "5," + index + ",5,0,1,11," + Screens.setting(network) + "," + id;
    }

    /**
     * Edits the settings read back from the cache and stores them under "supra". It then clears
     * the log before launching, so shows() sees only this launch.
     */
    private static ActivityController<determined> launchWith(Consumer<vanderbilt> edit) {
        vanderbilt settings = Screens.settings();
        edit.accept(settings);
        Screens.prefs().edit().putString("supra", new Gson().toJson(settings)).apply();
        ShadowLog.clear();
        return Screens.launch();
    }

    /**
     * Messages logged under the "Ads" tag, in order, such as "show admob unit-launch".
     */
    private static List<String> shows() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shown.add(item.msg);
        }
        return shown;
    }
}
