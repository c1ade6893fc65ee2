/*
 * Exercises EditActivity against a test MediaStoreProvider registered under the "media" authority,
 * into which red PNGs are saved and indexed by path. One test checks that a recycled cell in the
 * photo strip answers clicks only for the photo it is now bound to. The other picks a photo,
 * checks the filter thumbnails, draws a stroke, applies a filter and saves, then reads the saved
 * copy back from the store to check its pixels. Native graphics mode makes bitmaps hold real pixel
 * values for these comparisons.
 */
package com.dalrerio.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.adapters.PhotoStripAdapter;
import app.gallery.ContextExtensionsKt;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private static final int GRAY = Color.rgb(54, 54, 54); // red through the "Mono" filter

    /**
     * Reads pixel (1,1) of the bitmap shown in a filter cell's thumbnail; the cast assumes the
     * thumbnail holds a BitmapDrawable.
     */
    private static int pixel(View item) {
        Bitmap thumb = ((android.graphics.drawable.BitmapDrawable) ((ImageView) item.findViewById(R.id.filterThumbnail)).getDrawable()).getBitmap();
        return thumb.getPixel(1, 1);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** A red 60x60 photo in DCIM, added to the MediaStore. */
    private void addRedPhoto(String name) throws Exception {
        // The file goes into DCIM under the app's external files folder. The provider is given
        // only its DATA path, so that path is how the editor finds the photo.
        File photo = new File(app.getExternalFilesDir(null), "DCIM/" + name);
        photo.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG keeps the red exact, whereas a lossy format could shift the pixel values the
            // assertions compare.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, photo.getPath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void aRecycledStripCellClicksOnlyForItsNewPhoto() throws Exception {
        // The provider must be registered before any photo is inserted, or the inserts have no
        // provider to reach.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        addRedPhoto("a.png");
        addRedPhoto("b.png");
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = activity.findViewById(R.id.editor_photos);
        PhotoStripAdapter adapter = (PhotoStripAdapter) strip.getAdapter();
        // the first cell bound again to the second photo, as a scroll recycles it
        adapter.bindViewHolder((PhotoStripAdapter.PhotoViewHolder) strip.getChildViewHolder(strip.getChildAt(0)), 1);
        adapter.performItemClick(0);
        assertEquals(-1, adapter.getSelectedPosition());
        adapter.performItemClick(1);
        assertEquals(1, adapter.getSelectedPosition());
    }

    @Test
    public void drawFilterAndSaveACopy() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        addRedPhoto("red.png");
        // Stored before the activity starts, so the editor's pen opens in blue.
        ContextExtensionsKt.getAppPreferences(app).setLastEditorDrawColor(Color.BLUE);

        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.editor_photos)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = activity.findViewById(R.id.editor_filters);
        // Four filters are listed; cell 0 keeps the untouched red, and cell 1 shows the grey that
        // red becomes under its filter.
        assertEquals(4, filters.getAdapter().getItemCount());
        assertEquals(Color.RED, pixel(filters.getChildAt(0)));
        assertEquals(GRAY, pixel(filters.getChildAt(1)));

        View canvas = activity.findViewById(R.id.editor_canvas);
        long t = SystemClock.uptimeMillis();
        // A horizontal stroke along y 10 from x 10 to x 100, sent as down, move and up 10 ms
        // apart.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 10, 0));
        filters.getChildAt(1).performClick();
        activity.findViewById(R.id.editor_save).performClick();
        assertEquals("File saved", ShadowToast.getTextOfLatestToast());

        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA}, "_display_name LIKE 'edited_%'", null, null)) {
            assertTrue(c.moveToFirst());
            Bitmap saved = BitmapFactory.decodeFile(c.getString(0));
            // Pixel (50,10) lies on the stroke and stays blue, while (40,100) is off it and shows
            // the filtered grey. The saved copy therefore holds both the drawing and the filter,
            // with the stroke left unfiltered.
            assertEquals(Color.BLUE, saved.getPixel(50, 10));
            assertEquals(GRAY, saved.getPixel(40, 100));
        }
    }
}
