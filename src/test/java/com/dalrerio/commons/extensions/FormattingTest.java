package com.dalrerio.commons.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationsShowHoursOnlyFromAnHourOn() {
        assertEquals("0:00", LongKt.formatDuration(0));
        assertEquals("1:05", LongKt.formatDuration(65));
        assertEquals("59:59", LongKt.formatDuration(3599));
        assertEquals("1:01:01", LongKt.formatDuration(3661));
    }

    @Test
    public void sizesUseTheLargestFittingUnit() {
        assertEquals("0 B", LongKt.formatSize(0L));
        assertEquals("1,023 B", LongKt.formatSize(1023L));
        assertEquals("1 kB", LongKt.formatSize(1024L));
        assertEquals("1.5 MB", LongKt.formatSize(1572864L));
    }

    @Test
    public void storageRootsReadAsNames() {
        String internal = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertTrue(ContextStorageKt.needsReadablePath(context, internal + "/DCIM/a.jpg"));
        assertEquals("Internal storage/DCIM/a.jpg", StringKt.toReadablePath(internal + "/DCIM/a.jpg", context));
        assertEquals("SD card/DCIM/a.jpg", StringKt.toReadablePath("/storage/1A2B-3C4D/DCIM/a.jpg", context));
        assertFalse(ContextStorageKt.needsReadablePath(context, "/data/a.jpg"));
    }

    @Test
    public void exifShowsCameraAndExposureLikeACameraDoes() throws Exception {
        File photo = new File(context.getCacheDir(), "exif.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Acme");
        exif.setAttribute(ExifInterface.TAG_MODEL, "One");
        exif.setAttribute(ExifInterface.TAG_F_NUMBER, "1.80");
        exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "4200/1000");
        exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.008");
        exif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, "100");
        exif.saveAttributes();
        exif = new ExifInterface(photo.getAbsolutePath());
        assertEquals("Acme One", ExifInterfaceKt.getCameraModel(exif));
        assertEquals("F/1.8  4mm  1/125s  ISO-100", ExifInterfaceKt.getExifProperties(exif));
        assertEquals("", ExifInterfaceKt.getDateTaken(exif, context));
    }
}
