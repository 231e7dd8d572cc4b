package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
 * method signatures, and android-all 15 lacks it, so any wallpaper call on SDK 35 fails to load the
 * shadow. This empty class lets the shadow load; nothing on SDK 35 calls it.
 */
public class WallpaperDescription {
}
