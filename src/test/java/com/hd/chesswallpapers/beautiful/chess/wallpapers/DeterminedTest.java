package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeterminedTest {

    @Test
    public void launchLoadsSettingsFillsGalleryAndShowsFirstWallpaper() {
        determined activity = Screens.launch().get();

        assertFalse(Screens.setting("nabhith").isEmpty());
        assertFalse(Screens.setting("supra").isEmpty());
        String[] flags = activity.getResources().getStringArray(R.array.flags);
        Gallery gallery = activity.findViewById(R.id.chocolate);
        assertEquals(flags.length, gallery.getAdapter().getCount());
        ImageView preview = activity.findViewById(R.id.passive);
        assertEquals(Screens.colour(flags[0]), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
