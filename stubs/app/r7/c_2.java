// Stand-in for the EXIF reader library that ShowLargeImageActivity names r7.c_2 (not served on
// Maven Central): it reads a stream with androidx ExifInterface and hands out the orientation tag.
package r7;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class c_2 {
    /** The orientation tag id. */
    public static final int m = 0x0112;

    private ExifInterface exif;

    /** Reads the EXIF data of the stream; the options are not needed here. */
    public void m(InputStream stream, int options) throws IOException {
        exif = new ExifInterface(stream);
    }

    /** The tag with this id, or null when the image has none. */
    public Tag e(int tagId) {
        if (tagId != m || exif == null || exif.getAttribute(ExifInterface.TAG_ORIENTATION) == null) {
            return null;
        }
        return new Tag(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
    }

    public static final class Tag {
        private final int value;

        Tag(int value) {
            this.value = value;
        }

        public int q(int defaultValue) {
            return value;
        }
    }
}
