/*
 * Copies a fixed list of EXIF tags from one ExifInterface to another and then saves the
 * destination once. Orientation joins the list only when copyOrientation is true.
 */
package app.gallery;

import android.media.ExifInterface;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class ExifUtilsKt {

    public static final void copyExifAttributes(ExifInterface source, ExifInterface destination, boolean copyOrientation) {
        ArrayList exifTags = CollectionsKt.arrayListOf(new String[]{
                "FNumber",
                "DateTime",
                "DateTimeDigitized",
                "DateTimeOriginal",
                "ExposureTime",
                "Flash",
                "FocalLength",
                "GPSAltitude",
                "GPSAltitudeRef",
                "GPSDateStamp",
                "GPSLatitude",
                "GPSLatitudeRef",
                "GPSLongitude",
                "GPSLongitudeRef",
                "GPSProcessingMethod",
                "GPSTimeStamp",
                "ImageLength",
                "ImageWidth",
                "ISOSpeedRatings",
                "Make",
                "Model",
                "WhiteBalance"
        });

        if (copyOrientation) {
            exifTags.add("Orientation");
        }
        Iterator it = exifTags.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            String attribute = source.getAttribute((String) next);
            // Tags missing from the source read as null and are skipped, so the destination keeps
            // whatever value it already had for them.
            if (attribute != null) {
                destination.setAttribute((String) next, attribute);
            }
        }
        // A failed save is only printed, so the caller gets no sign that the attributes were not
        // written.
        try {
            destination.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
