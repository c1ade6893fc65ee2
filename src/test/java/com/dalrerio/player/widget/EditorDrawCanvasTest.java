/*
 * Checks that a stroke drawn by touch on EditorDrawCanvas uses the draw colour saved in the app
 * preferences and takes its alpha from setBrushOpacity. It reads the exported bitmap under the
 * stroke to check this.
 */
package com.dalrerio.player.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.gallery.ContextExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorDrawCanvasTest {
    @Test
    public void strokeUsesTheSavedColourAndTheOpacity() {
        Context context = RuntimeEnvironment.getApplication();
        ContextExtensionsKt.getAppPreferences(context).setLastEditorDrawColor(Color.RED);
        EditorDrawCanvas canvas = new EditorDrawCanvas(context, null);
        // Gives the view a 100×100 size, and every touch point below lies inside it.
        canvas.layout(0, 0, 100, 100);
        // 128 of 255 is about half opacity.
        canvas.setBrushOpacity(128);

        long now = SystemClock.uptimeMillis();
        // All four events share one timestamp and trace a horizontal line at y = 50 from x = 10 to
        // x = 90, which passes through the sampled pixel (50, 50).
        canvas.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        canvas.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 50, 0));
        canvas.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 90, 50, 0));
        canvas.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 50, 0));

        // half-opaque red on the white export
        int pixel = canvas.getBitmap().getPixel(50, 50);
        // Red at alpha 128 over white keeps red at 255, while green becomes about 255 × (1 −
        // 128/255) ≈ 127. The tolerance of 2 absorbs blending rounding.
        assertEquals(255, Color.red(pixel));
        assertEquals(127, Color.green(pixel), 2);
    }
}
