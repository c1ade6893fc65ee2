/*
 * Checks that TileRegionDecoder reports a file image's size from init and decodes a region scaled
 * down by the sample size, without leaking file descriptors across repeated init calls.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileRegionDecoderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void regionOfAFileUriIsDecodedAtTheSampleSize() throws Exception {
        // '#' is kept encoded in the Uri, which is opened as given
        File file = folder.newFile("tile #1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 200×100 PNG gives known dimensions to compare against.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TileRegionDecoder decoder = new TileRegionDecoder(false, 200, 100, 320);

        assertEquals(new Point(200, 100), decoder.init(RuntimeEnvironment.getApplication(), Uri.fromFile(file)));
        // The 100×100 left half at sample size 2 comes back as 50×50, each side divided by the
        // sample.
        Bitmap region = decoder.decodeRegion(new Rect(0, 0, 100, 100), 2);
        assertEquals(50, region.getWidth());
        assertEquals(50, region.getHeight());

        // each init closes the stream it opened
        int open = new File("/proc/self/fd").list().length;
        decoder.init(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
        // /proc/self/fd lists the process's open descriptors, so an unchanged count means the
        // stream opened by init was closed.
        assertEquals(open, new File("/proc/self/fd").list().length);
    }
}
