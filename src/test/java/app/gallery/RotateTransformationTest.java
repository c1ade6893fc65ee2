/*
 * Checks that RotateTransformation turns a bitmap by its angle and that its disk cache key depends
 * on that angle; native graphics mode makes the pixels real.
 */
package app.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.security.MessageDigest;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateTransformationTest {
    /**
     * Hashes whatever updateDiskCacheKey writes, so transformations writing equal keys give equal
     * digests.
     */
    private static byte[] key(int degrees) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new RotateTransformation(degrees).updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void quarterTurnMovesLeftToTopAndKeysDifferByAngle() throws Exception {
        Bitmap source = Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.BLUE, Color.BLUE}, 4, 1, Bitmap.Config.ARGB_8888);
        Bitmap rotated = new RotateTransformation(90).transform(new BitmapPoolAdapter(), source, 4, 1);

        // A 4×1 row becomes 1×4 with pixel x landing at y = x: red from the left end is on top and
        // blue at the bottom, a clockwise quarter turn.
        assertEquals(1, rotated.getWidth());
        assertEquals(4, rotated.getHeight());
        assertEquals(Color.RED, rotated.getPixel(0, 0));
        assertEquals(Color.BLUE, rotated.getPixel(0, 3));

        assertArrayEquals(key(90), key(90));
        assertFalse(Arrays.equals(key(90), key(180)));
    }
}
