/*
 * Checks that copyExifAttributes writes tags such as the maker from one JPEG's EXIF into another
 * file, and copies orientation only when its last argument is true.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExifUtilsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a real 8×8 JPEG so ExifInterface has a file it can read and save into.
     */
    private File jpeg(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void copiesListedTagsAndOrientationOnlyOnRequest() throws Exception {
        // The source tags are set in memory only and never saved, so the copy reads them from this
        // object.
        ExifInterface source = new ExifInterface(jpeg("a.jpg").getPath());
        source.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        source.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        File target = jpeg("b.jpg");

        ExifUtilsKt.copyExifAttributes(source, new ExifInterface(target.getPath()), false);
        // Reopening the target from disk shows the copy saved the file, not just changed the
        // object it was passed.
        ExifInterface copied = new ExifInterface(target.getPath());
        assertEquals("Maker", copied.getAttribute(ExifInterface.TAG_MAKE));
        assertNotEquals("6", copied.getAttribute(ExifInterface.TAG_ORIENTATION));

        ExifUtilsKt.copyExifAttributes(source, new ExifInterface(target.getPath()), true);
        assertEquals("6", new ExifInterface(target.getPath()).getAttribute(ExifInterface.TAG_ORIENTATION));
    }
}
