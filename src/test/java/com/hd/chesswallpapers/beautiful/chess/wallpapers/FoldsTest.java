/*
 * Robolectric tests of the folds done screen, each set up by launching the main screen first so
 * the settings cache exists. The pads button routes by preferences. Before a rating ("jake" 0) it
 * opens the store, through the store app when one resolves and its web link otherwise. After a
 * rating, the parity of "sanat" picks either the external page or the in-app thrill page. Other
 * tests check when the screen closes, when it asks for a rating and when the webmd button is
 * hidden.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoldsTest {

    private determined main;

    @Before
    public void launch() {
        main = Screens.launch().get();
    }

    @Test
    public void doneScreenAsksForARatingAndPadsOpensTheStorePage() throws Exception {
        main.findViewById(R.id.viewer).performClick();
        // Setting a wallpaper is the usual way in; the next started intent opens the done screen.
        folds done = Screens.<folds>open(Screens.next(main)).get();

        // With no rating yet, the "noodles" prompt and the cohen view are shown.
        assertEquals(Screens.setting("noodles"), text(done, R.id.overall));
        assertEquals(View.VISIBLE, done.findViewById(R.id.cohen).getVisibility());
        assertEquals(Screens.setting("alito"), text(done, R.id.catherine));
        done.findViewById(R.id.pads).performClick();
        Intent store = Screens.next(done);
        assertEquals(Uri.parse(Screens.setting("counsel") + done.getPackageName()), store.getData());
        // Opening the store marks the rating done by storing 1 under "jake".
        assertEquals(1, Screens.prefs().getLong("jake", 0));
    }

    @Test
    public void padsOpensTheStoreAppWhenItResolves() {
        String storeApp = Screens.setting("tous");
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(Screens.setting("robin") + main.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = storeApp + ".Details";
        info.activityInfo.packageName = storeApp;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = storeApp;
        // Makes the market link resolve to a store activity, so pads targets it by explicit
        // component.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, info);
        folds done = Robolectric.buildActivity(folds.class).setup().get();

        done.findViewById(R.id.pads).performClick();

        Intent store = Screens.next(done);
        assertEquals(new ComponentName(storeApp, storeApp + ".Details"), store.getComponent());
        assertEquals(market.getData(), store.getData());
    }

    @Test
    public void padsAfterRatingOpensTheWebPageOrThrill() throws Exception {
        // Rated, with an even "sanat" count of 2.
        Screens.prefs().edit().putLong("jake", 1).putLong("sanat", 2).apply();
        folds even = Robolectric.buildActivity(folds.class).setup().get();
        assertEquals(Screens.setting("tweed"), text(even, R.id.overall));

        even.findViewById(R.id.pads).performClick();
        Intent page = Screens.next(even);
        // The external page is "exeter" plus "paperback", and every bit of the "jeans" flags is
        // set on the intent.
        assertEquals(Uri.parse(Screens.setting("exeter") + Screens.setting("paperback")), page.getData());
        assertEquals(Integer.parseInt(Screens.setting("jeans")), page.getFlags() & Integer.parseInt(Screens.setting("jeans")));
        // Opening the page stores the "attacking" value, which closes the screen on return.
        assertEquals(Screens.setting("attacking"), Screens.setting("solutions"));

        // An odd count of 1 opens thrill instead, loading "exeter" plus the cached olympus.
        Screens.prefs().edit().putLong("sanat", 1).apply();
        folds odd = Robolectric.buildActivity(folds.class).setup().get();
        odd.findViewById(R.id.pads).performClick();
        thrill inApp = Screens.<thrill>open(Screens.next(odd)).get();
        assertEquals(Screens.setting("exeter") + Screens.settings().olympus, Screens.loadedUrl(inApp));
    }

    @Test
    public void loveAndWebmdWithoutAReadyAdClose() {
        folds first = Robolectric.buildActivity(folds.class).setup().get();
        // Without a loaded ad, love and webmd finish the screen directly.
        first.findViewById(R.id.love).performClick();
        assertTrue(first.isFinishing());

        folds second = Robolectric.buildActivity(folds.class).setup().get();
        second.findViewById(R.id.webmd).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void comingBackClosesAfterTheWebPageAndStaysOtherwise() {
        ActivityController<folds> controller = Robolectric.buildActivity(folds.class).setup();
        // Any other stored value keeps the screen open on resume.
        Screens.prefs().edit().putString("solutions", Screens.setting("acids")).apply();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        Screens.prefs().edit().putString("solutions", Screens.setting("attacking")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void ratingPromptOnlyWithoutAnAdTodayAndBelowFivePrompts() {
        // Five earlier prompts counted under "sapan" suppress the rating prompt.
        Screens.prefs().edit().putLong("sapan", 5).apply();
        assertEquals(Screens.setting("tweed"), text(Robolectric.buildActivity(folds.class).setup().get(), R.id.overall));

        // So does an ad shown today, counted under today's "mandates" prefix.
        Screens.prefs().edit().putLong("sapan", 0).putLong(Screens.today("mandates") + Screens.setting("failing"), 1).apply();
        assertEquals(Screens.setting("tweed"), text(Robolectric.buildActivity(folds.class).setup().get(), R.id.overall));
    }

    @Test
    public void webmdIsHiddenAndPadsCentredOnlyForFrequentUsers() {
        long nishant = Screens.settings().nishant;
        // At exactly nishant sets webmd stays; one more hides it.
        Screens.prefs().edit().putLong("sanat", nishant).apply();
        folds few = Robolectric.buildActivity(folds.class).setup().get();
        assertEquals(View.VISIBLE, few.findViewById(R.id.webmd).getVisibility());

        Screens.prefs().edit().putLong("sanat", nishant + 1).apply();
        folds many = Robolectric.buildActivity(folds.class).setup().get();
        assertEquals(View.GONE, many.findViewById(R.id.webmd).getVisibility());
        // With webmd gone, pads drops its right alignment and is centred in its parent, and the
        // prompt raises "sapan" to 1.
        int[] rules = ((RelativeLayout.LayoutParams) many.findViewById(R.id.pads).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, Screens.prefs().getLong("sapan", 0));

        // A low "sanat" with high "testing" and "remortgage" counts also hides webmd.
        Screens.prefs().edit().putLong("sanat", 2).putLong("testing", 10).putLong("remortgage", 6).apply();
        folds busy = Robolectric.buildActivity(folds.class).setup().get();
        assertEquals(View.GONE, busy.findViewById(R.id.webmd).getVisibility());
    }

    private static String text(folds activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
