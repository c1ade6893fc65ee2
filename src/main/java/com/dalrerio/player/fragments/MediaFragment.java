/*
 * Base for fragments that show one media item: it builds the text for a media item's details
 * panel, gives a display form of its path, and turns a quick single-finger downward swipe into a
 * DetailsListener callback. The details text draws on the file system, the MediaStore row for the
 * file, EXIF data and the app preferences, and is assembled in getDetails from the private
 * helpers. Swipe detection keeps touch state in fields across calls, so handleSwipeGesture must
 * receive every event of a gesture in order. setListener must be called before swipes can be
 * reported, and viewCache2 is emptied when the view is destroyed.
 */
package com.dalrerio.player.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import com.dalrerio.commons.extensions.ContextKt;
import com.dalrerio.commons.extensions.ContextStorageKt;
import com.dalrerio.commons.extensions.CursorKt;
import com.dalrerio.commons.extensions.ExifInterfaceKt;
import com.dalrerio.commons.extensions.LongKt;
import com.dalrerio.commons.extensions.PointKt;
import com.dalrerio.commons.extensions.StringKt;

import app.gallery.AppPreferences;
import app.gallery.ContextExtensionsKt;

import app.media.MediaItem;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MediaFragment extends BaseSimpleFragment {
    /**
     * Keyed by view id; emptied by clearViewCache, which onDestroyView calls, so entries do not
     * outlive the view hierarchy they came from.
     */
    public Map<Integer, View> viewCache2;
    private DetailsListener listener;
    /**
     * Start time and raw position are recorded on ACTION_DOWN and compared against the ACTION_UP
     * or ACTION_CANCEL event of the same gesture.
     */
    private long touchDownTime;
    private float touchDownX;
    private float touchDownY;
    private boolean multiTouch;
    /**
     * Raw-pixel distance the finger must travel downward for the gesture to count as a swipe.
     */
    private float swipeThreshold = 100.0f;

    public MediaFragment() {
        this.viewCache2 = new LinkedHashMap<>();
    }

    /**
     * Looks up the file's MediaStore row by its _data path. When no row matches, it falls back to
     * the file's own last-modified time. A null cursor yields "", and the cursor is closed on both
     * the normal and the exception path.
     */
    private final String getModifiedDate(File file) {
        long dateMillis;
        String[] projection = {MediaStore.Files.FileColumns.DATE_MODIFIED};
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] selectionArgs = {file.getAbsolutePath()};
        Context context = getContext();
        Cursor query = context.getContentResolver().query(contentUri, projection, "_data = ?", selectionArgs, (String) null);
        if (query == null) {
            return "";
        }
        String formatted;
        try {
            if (query.moveToFirst()) {
                // DATE_MODIFIED is stored in seconds, so it is scaled to milliseconds for
                // formatDate; for example, 1700000000 becomes 1700000000000.
                dateMillis = CursorKt.getLongValue(query, MediaStore.Files.FileColumns.DATE_MODIFIED) * 1000;
            } else {
                dateMillis = file.lastModified();
            }
            Context context2 = getContext();
            formatted = LongKt.formatDate(dateMillis, context2, null, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
        }
        CloseableKt.closeFinally(query, null);
        return formatted;
    }

    /**
     * Returns "" when the EXIF data cannot be read. Otherwise it joins latitude and longitude with
     * ",  " and appends the altitude in metres when it is non-zero.
     */
    private final String getExifLocation(String path) {
        boolean isZeroAltitude;
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
        } catch (Exception e) {
            return "";
        }
        float[] latLong = new float[2];
        String location = "";
        if (exifInterface.getLatLong(latLong)) {
            location = latLong[0] + ",  " + latLong[1];
        }
        // A default of 0.0 makes a missing altitude and an altitude of exactly zero look the same,
        // so neither is shown.
        double altitude = exifInterface.getAltitude(0.0d);
        if (altitude != 0.0d) {
            isZeroAltitude = false;
        } else {
            isZeroAltitude = true;
        }
        if (!isZeroAltitude) {
            location = location + ",  " + altitude + "m";
        }
        // With no coordinates but an altitude of 12.0, location is ",  12.0m"; trimStart drops the
        // comma and trim drops the spaces, giving "12.0m".
        return StringsKt.trim(StringsKt.trimStart(location, ',')).toString();
    }

    public final DetailsListener getListener() {
        return this.listener;
    }

    /**
     * Returns "" when the file does not exist or its EXIF data cannot be opened. Otherwise each
     * set bit of the extended-details preference adds one non-empty line. For example, a value of
     * 5 (bits 1 and 4) yields the name line followed by the size line.
     */
    public final String getDetails(MediaItem mediaItem) {
        File file = new File(mediaItem.getPath());
        boolean missing = false;
        Context context = getContext();
        if (context != null) {
            String absolutePath = file.getAbsolutePath();
            if (!ContextStorageKt.filePathExists(context, absolutePath, null)) {
                missing = true;
            }
        }
        if (missing) {
            return "";
        }
        String parent = file.getParent();
        // Trailing slashes are stripped and then exactly one is appended, so "/sdcard/DCIM//"
        // becomes "/sdcard/DCIM/".
        String trimmedParent = StringsKt.trimEnd(parent, '/');
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(trimmedParent);
        pathBuilder.append("/");
        String parentPath = pathBuilder.toString();
        ExifInterface exif;
        // EXIF is opened before any bit is checked, so a failure here empties the whole result,
        // whichever lines were requested.
        try {
            exif = new ExifInterface(mediaItem.getPath());
        } catch (Exception e) {
            return "";
        }
        StringBuilder details = new StringBuilder();
        Context context2 = getContext();
        // Each bit of the extended-details setting enables one line of the output
        int extendedDetails = ContextExtensionsKt.getAppPreferences(context2).getExtendedDetails();
        if ((1 & extendedDetails) != 0) {
            String name = mediaItem.getName();
            if (name.length() > 0) {
                details.append(name);
                details.append('\n');
            }
        }
        if ((extendedDetails & 2) != 0 && parentPath.length() > 0) {
            details.append(parentPath);
            details.append('\n');
        }
        if ((extendedDetails & 4) != 0) {
            String size = LongKt.formatSize(file.length());
            if (size.length() > 0) {
                details.append(size);
                details.append('\n');
            }
        }
        if ((extendedDetails & 8) != 0) {
            Context context3 = getContext();
            String absolutePath2 = file.getAbsolutePath();
            Point resolution = ContextKt.getResolution(context3, absolutePath2);
            // A null resolution, or an empty formatted one, adds no line.
            String resolutionText = resolution != null ? PointKt.formatAsResolution(resolution) : null;
            boolean notEmpty = true;
            if (resolutionText != null) {
                if (resolutionText.length() <= 0) {
                    notEmpty = false;
                }
                if (notEmpty) {
                    details.append(resolutionText);
                    details.append('\n');
                }
            }
        }
        if ((extendedDetails & 16) != 0) {
            String modifiedDate = getModifiedDate(file);
            if (modifiedDate.length() > 0) {
                details.append(modifiedDate);
                details.append('\n');
            }
        }
        if ((extendedDetails & 32) != 0) {
            Context context4 = getContext();
            String dateTaken = ExifInterfaceKt.getDateTaken(exif, context4);
            if (dateTaken.length() > 0) {
                details.append(dateTaken);
                details.append('\n');
            }
        }
        if ((extendedDetails & 64) != 0) {
            String cameraModel = ExifInterfaceKt.getCameraModel(exif);
            if (cameraModel.length() > 0) {
                details.append(cameraModel);
                details.append('\n');
            }
        }
        if ((extendedDetails & 128) != 0) {
            String exifProperties = ExifInterfaceKt.getExifProperties(exif);
            if (exifProperties.length() > 0) {
                details.append(exifProperties);
                details.append('\n');
            }
        }
        // 0x800 is bit 2048; the bits from 256 to 1024 add nothing here.
        if ((extendedDetails & 0x800) != 0) {
            String exifLocation = getExifLocation(mediaItem.getPath());
            if (exifLocation.length() > 0) {
                details.append(exifLocation);
                details.append('\n');
            }
        }
        String result = details.toString();
        // Each line ends with a newline, and this trim removes the final one.
        return StringsKt.trim(result).toString();
    }

    /**
     * Converts the path to its readable form only when a context exists and needsReadablePath
     * reports it is needed; otherwise the raw path is returned.
     */
    public final String getDisplayPath(MediaItem medium) {
        boolean readable = false;
        Context context = getContext();
        if (context != null && ContextStorageKt.needsReadablePath(context, medium.getPath())) {
            readable = true;
        }
        String path = medium.getPath();
        if (readable) {
            Context context2 = getContext();
            path = StringKt.toReadablePath(path, context2);
        }
        return path;
    }

    // Detects a quick single-finger vertical swipe down
    protected final void handleSwipeGesture(MotionEvent motionEvent) {
        // A second finger at any point voids the gesture.
        int actionMasked = motionEvent.getActionMasked();
        // deltaY is downY minus upY, so it is negative for a downward move. Example: down at
        // y=200, up at y=350 gives deltaY=-150, which is below -100. If |deltaX| is under 150,
        // fewer than 300 ms have passed and no second finger went down, onSwipeDown fires,
        // provided the down-gesture preference is on. ACTION_CANCEL is evaluated the same way as
        // ACTION_UP.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                float deltaX = this.touchDownX - motionEvent.getRawX();
                float deltaY = this.touchDownY - motionEvent.getRawY();
                long elapsed = System.currentTimeMillis() - this.touchDownTime;
                if (!this.multiTouch && Math.abs(deltaY) > Math.abs(deltaX) && deltaY < (-this.swipeThreshold) && elapsed < 300) {
                    Context context = getContext();
                    if (context != null && this.listener != null && ContextExtensionsKt.getAppPreferences(context).getAllowDownGesture()) {
                        this.listener.onSwipeDown();
                    }
                }
                // Reset at the end of every gesture, so a second finger in one gesture does not
                // block the next.
                this.multiTouch = false;
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                this.multiTouch = true;
            }
        } else {
            this.touchDownTime = System.currentTimeMillis();
            this.touchDownX = motionEvent.getRawX();
            this.touchDownY = motionEvent.getRawY();
        }
    }

    /**
     * Passing null stops swipe callbacks, because handleSwipeGesture checks for null.
     */
    public final void setListener(DetailsListener detailsListener) {
        this.listener = detailsListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache2.clear();
    }

    /**
     * Implemented by the hosting component; in this class only onSwipeDown is invoked.
     */
    public interface DetailsListener {
        boolean isSwipeEnabled();
        void goToNextItem();
        void goToPrevItem();
        void launchVideoIntent(String path);
        void toggleControls();
        void onSwipeDown();
    }
}
