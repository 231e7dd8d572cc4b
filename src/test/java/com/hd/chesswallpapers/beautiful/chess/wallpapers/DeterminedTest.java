/*
 * Robolectric tests of the main wallpaper screen. The gallery holds one entry per R.array.flags
 * name. Each check compares the pixel at (0, 0) with Screens.colour of a flag name, which ties the
 * preview, the applied wallpaper and the shared PNG to the selected drawable. Save and share each
 * ask for storage first; the test then grants it and calls onRequestPermissionsResult itself. Each
 * action ends by checking the next started intent and the preference counters.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeterminedTest {

    /**
     * Both storage permissions, granted together and passed with two matching grant results.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void launchLoadsSettingsFillsGalleryAndShowsFirstWallpaper() {
        determined activity = Screens.launch().get();

        // The bundled settings must be readable on the first launch.
        assertFalse(Screens.setting("nabhith").isEmpty());
        assertFalse(Screens.setting("supra").isEmpty());
        String[] flags = activity.getResources().getStringArray(R.array.flags);
        Gallery gallery = activity.findViewById(R.id.chocolate);
        assertEquals(flags.length, gallery.getAdapter().getCount());
        assertEquals(Screens.colour(flags[0]), previewColour(activity));
    }

    @Test
    public void selectingAThumbnailShowsItsWallpaper() {
        determined activity = Screens.launch().get();

        ((Gallery) activity.findViewById(R.id.chocolate)).setSelection(1);
        // Idles the main looper so the selection listener updates the preview.
        Screens.idle();

        assertEquals(Screens.colour(activity.getResources().getStringArray(R.array.flags)[1]), previewColour(activity));
    }

    @Test
    public void setHandsTheWallpaperOverAndOpensTheDoneScreen() throws Exception {
        determined activity = Screens.launch().get();

        activity.findViewById(R.id.viewer).performClick();

        // Reads the system wallpaper back through WallpaperManager to check the pixel that was
        // handed over.
        Bitmap wallpaper = BitmapFactory.decodeFileDescriptor(
                WallpaperManager.getInstance(activity).getWallpaperFile(WallpaperManager.FLAG_SYSTEM).getFileDescriptor());
        assertEquals(Screens.colour(activity.getResources().getStringArray(R.array.flags)[0]), wallpaper.getPixel(0, 0));
        // One set raises both "sanat" and "testing" from 0 to 1.
        assertEquals(1, Screens.prefs().getLong("sanat", 0));
        assertEquals(1, Screens.prefs().getLong("testing", 0));
        folds done = Screens.<folds>open(Screens.next(activity)).get();
        assertEquals(Screens.setting("marcos"), ((TextView) done.findViewById(R.id.feeders)).getText().toString());
    }

    @Test
    public void saveAsksForStorageThenCopiesTheWallpaperIntoDownloads() throws Exception {
        determined activity = Screens.launch().get();
        String name = activity.getResources().getStringArray(R.array.flags)[0];
        // Expected path in Downloads, built from four settings placed around the first flag name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Screens.setting("nationwide") + Screens.setting("plano") + name + Screens.setting("sonata") + Screens.setting("patrons"));

        activity.findViewById(R.id.bold).performClick();
        // The first click only requests the permission and writes nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        byte[] bytes;
        // The saved file must equal the raw drawable bytes, so the image is copied, not
        // re-encoded.
        try (InputStream wallpaper = activity.getResources().openRawResource(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()))) {
            bytes = wallpaper.readAllBytes();
        }
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertEquals(1, Screens.prefs().getLong("spur", 0));
        assertEquals(1, Screens.prefs().getLong("remortgage", 0));
        folds done = Screens.<folds>open(Screens.next(activity)).get();
        // The done screen shows the "jordan" text followed by the path from its "nationwide" part
        // on.
        assertEquals(Screens.setting("jordan") + saved.getPath().substring(saved.getPath().indexOf(Screens.setting("nationwide"))),
                ((TextView) done.findViewById(R.id.feeders)).getText().toString());

        saved.delete();
        // With the permission held, a click writes at once, and a second click over the existing
        // file leaves the same bytes.
        activity.findViewById(R.id.bold).performClick();
        assertTrue(saved.exists());
        activity.findViewById(R.id.bold).performClick();
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareWritesThePngAndOpensAChooserWithTheProviderUri() throws Exception {
        determined activity = Screens.launch().get();

        activity.findViewById(R.id.lounge).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent chooser = Screens.next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Screens.setting("jeff"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        try (InputStream png = activity.getContentResolver().openInputStream(uri)) {
            assertEquals(Screens.colour(activity.getResources().getStringArray(R.array.flags)[0]), BitmapFactory.decodeStream(png).getPixel(0, 0));
        }
    }

    /**
     * Pixel (0, 0) of the preview bitmap; the drawable must be a BitmapDrawable for the cast.
     */
    private static int previewColour(determined activity) {
        ImageView preview = activity.findViewById(R.id.passive);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
