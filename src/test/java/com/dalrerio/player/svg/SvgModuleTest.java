/*
 * Checks that Glide, asked for a PictureDrawable from raw SVG bytes, reports the SVG's declared
 * 40×30 size and paints its red rectangle. It does this by drawing the drawable into a bitmap of
 * the same size and reading the centre pixel.
 */
package com.dalrerio.player.svg;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgModuleTest {
    @Test
    public void glideDrawsAnSvgIntoADrawableOfItsSize() throws Exception {
        byte[] svg = "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='30'><rect width='40' height='30' fill='#ff0000'/></svg>"
                .getBytes(StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();
        // The load runs on its own executor thread because Glide's blocking submit().get() may not
        // be called on the main thread. The outer get waits for that task and the inner get waits
        // for Glide's result.
        PictureDrawable drawable = Executors.newSingleThreadExecutor()
                .submit(() -> Glide.with(app).as(PictureDrawable.class).load(svg).submit().get()).get();

        assertEquals(40, drawable.getIntrinsicWidth());
        assertEquals(30, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // With bounds equal to the bitmap, the 40×30 picture is drawn at 1:1 scale, so (20, 15)
        // lies in the middle of the rectangle.
        drawable.setBounds(0, 0, 40, 30);
        drawable.draw(new Canvas(bitmap));
        // Color.RED is the fully opaque #ff0000 that the rect is filled with.
        assertEquals(Color.RED, bitmap.getPixel(20, 15));
    }
}
