/*
 * Robolectric tests of how the settings record moves between the cache and a Firebase Realtime
 * Database node whose path joins the "dildo" and "solicitor" settings. The node holds a temptation
 * record: an isles number and the renowned settings. Each test starts from a launch without Play
 * services and an emptied node, turns on the remote path with Screens.playServices() and
 * relaunches. It then checks the cached olympus, the "maintains" preference and what read() finds
 * on the node.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteSettingsTest {

    private DatabaseReference remote;

    /** A first launch without Play services caches the bundled defaults; the remote node starts empty. */
    @Before
    public void firstLaunch() {
        Screens.launch();
        remote = FirebaseDatabase.getInstance().getReference(Screens.setting("dildo") + Screens.setting("solicitor"));
        // Empties the node so each test starts without a remote record.
        remote.setValue(null);
    }

    @Test
    public void aChangedRemoteRecordReachesTheCacheAndTheNextScreens() throws Exception {
        // One above the bundled "nabhith" number, so the record counts as newer.
        publish(Long.parseLong(Screens.setting("nabhith")) + 1, "remote-page");
        Screens.playServices();

        Screens.launch();

        assertEquals("remote-page", Screens.settings().olympus);
        // The accepted isles number is kept under "maintains".
        assertEquals(Long.parseLong(Screens.setting("nabhith")) + 1, Screens.prefs().getLong("maintains", 0));
        Screens.prefs().edit().putLong("jake", 1).putLong("sanat", 1).apply();
        folds done = Robolectric.buildActivity(folds.class).setup().get();
        done.findViewById(R.id.pads).performClick();
        thrill page = Screens.<thrill>open(Screens.next(done)).get();
        // The folds pads path to thrill now loads the remote olympus.
        assertEquals(Screens.setting("exeter") + "remote-page", Screens.loadedUrl(page));
    }

    @Test
    public void withoutARemoteRecordTheDefaultsArePushed() {
        Screens.playServices();
        Screens.launch();

        // With no remote record, the launch writes the bundled number and settings to the node.
        temptation pushed = read();
        assertEquals(Long.parseLong(Screens.setting("nabhith")), pushed.isles);
        assertEquals(Screens.setting("paperback"), pushed.renowned.olympus);
        assertEquals(Screens.setting("paperback"), Screens.settings().olympus);
    }

    @Test
    public void sameIslesAndIsles999AtTheBaseKeepTheCache() {
        long base = Long.parseLong(Screens.setting("nabhith"));
        Screens.playServices();
        // An equal isles leaves the cache at the bundled "paperback" page.
        publish(base, "same-isles");
        Screens.launch();
        assertEquals(Screens.setting("paperback"), Screens.settings().olympus);

        publish(999, "marker");
        Screens.launch();
        assertEquals(Screens.setting("paperback"), Screens.settings().olympus);

        // With "maintains" set to one below the base, the same 999 record is taken and "maintains"
        // becomes 999.
        Screens.prefs().edit().putLong("maintains", base - 1).apply();
        Screens.launch();
        assertEquals("marker", Screens.settings().olympus);
        assertEquals(999, Screens.prefs().getLong("maintains", 0));
    }

    @Test
    public void withoutNetworkOrPlayServicesNoRemoteCallAndAdsRunOnlyFromAFullCache() {
        vanderbilt diagnostic = Screens.settings();
        diagnostic.anger = Screens.setting("helper");
        Screens.prefs().edit().putString("supra", new Gson().toJson(diagnostic)).apply();
        Screens.launch();
        // Without Play services nothing is written to the node, and "cabins" becomes true.
        assertNull(read());
        assertTrue(Screens.prefs().getBoolean("cabins", false));

        Screens.playServices();
        // With Play services but no active network there is still no write, and "cabins" is false
        // after this launch.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screens.prefs().edit().putLong("maintains", Long.parseLong(Screens.setting("nabhith")) - 1).apply();
        Screens.launch();
        assertNull(read());
        assertFalse(Screens.prefs().getBoolean("cabins", false));
    }

    private void publish(long isles, String olympus) {
        // A copy of the cached settings that differs only in olympus.
        temptation record = new temptation();
        record.isles = isles;
        record.renowned = Screens.settings();
        record.renowned.olympus = olympus;
        remote.setValue(record);
    }

    private temptation read() {
        temptation[] value = new temptation[1];
        remote.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(temptation.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idling runs the single-value callback before returning; an empty node leaves null.
        Screens.idle();
        return value[0];
    }
}
