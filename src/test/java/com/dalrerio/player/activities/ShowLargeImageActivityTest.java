/*
 * Robolectric tests of the large image viewer opened by file path, by MediaStore Uri, by a remote
 * Uri or with no image, which makes it pick one. A plain activity built per test is the caller:
 * each start goes through it and started() pops the intent it fired, so every start must be
 * followed by exactly one started() call. setUp writes an 8 by 6 JPEG named sea.jpg that is not
 * added to the MediaStore, registers the provider and subscribes to the default EventBus. The
 * tests check titles, visible menu items, saved copies, posted events, system screens and the
 * orientation the viewer reads from EXIF.
 */
package com.dalrerio.player.activities;

import static com.dalrerio.player.activities.PhotoVideoListActivityTest.addMedia;
import static com.dalrerio.player.activities.PhotoVideoListActivityTest.printJobs;
import static com.dalrerio.player.activities.PhotoVideoListActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.ImageViewFactory;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.MediaStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.gallery.DeleteMediaEvent;
import app.gallery.ImageViewerClosedEvent;
import app.gallery.RefreshPhotosEvent;
import views.ScaleImageView;

@RunWith(RobolectricTestRunner.class)
public class ShowLargeImageActivityTest {
    private final List<Object> events = new ArrayList<>();
    /**
     * Built anew for each test instance, so its queue of started intents never carries over
     * between tests.
     */
    private final AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private File photo;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The file lives under the app's external files dir and is reached only by its path; the
        // provider has no row for it.
        File dir = new File(caller.getExternalFilesDir(null), "Download");
        dir.mkdirs();
        photo = new File(dir, "sea.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAny(Object event) {
        events.add(event);
    }

    /** The viewer as the caller's startWithPath / startWithUri (or a plain intent) opens it. */
    private ActivityController<ShowLargeImageActivity> started() {
        return Robolectric.buildActivity(ShowLargeImageActivity.class, shadowOf(caller).getNextStartedActivity());
    }

    private ShowLargeImageActivity withPath() {
        ShowLargeImageActivity.Companion.startWithPath(caller, photo.getPath(), "");
        return started().setup().get();
    }

    private static String title(ShowLargeImageActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static String menu(ShowLargeImageActivity activity) {
        // Menu changes may be posted to the main looper, so it is idled before the items are read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        StringBuilder shown = new StringBuilder();
        // The ids are read in a fixed order and the titles of visible items are joined by spaces,
        // so a path image gives "Save Print Share Set as wallpaper" and a menu with no visible
        // item gives "".
        for (int id : new int[] {R.id.save, R.id.print, R.id.share, R.id.wallpaper}) {
            if (menu.findItem(id).isVisible()) shown.append(menu.findItem(id).getTitle()).append(' ');
        }
        return shown.toString().trim();
    }

    @Test
    public void opensAPathAUriAndAPickedImage() throws Exception {
        assertEquals("sea.jpg", title(withPath()));

        // Unlike sea.jpg, this file gets a MediaStore row, so the viewer opens it by content Uri.
        Uri shared = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.png");
        ShowLargeImageActivity.Companion.startWithUri(caller, shared, null, "");
        assertEquals("beach.png", title(started().setup().get()));

        // An intent with neither a path nor a Uri makes the viewer ask for an image with
        // ACTION_GET_CONTENT.
        caller.startActivity(new Intent(caller, ShowLargeImageActivity.class));
        ActivityController<ShowLargeImageActivity> picking = started().setup();
        Intent pick = shadowOf(picking.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The result is delivered between pause and resume, the order in which Android returns a
        // result to a paused activity.
        picking.pause();
        shadowOf(picking.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared));
        picking.resume();
        assertEquals("beach.png", title(picking.get()));
        assertFalse(picking.get().isFinishing());
    }

    @Test
    public void cancelledPickClosesTheScreen() {
        caller.startActivity(new Intent(caller, ShowLargeImageActivity.class));
        ShowLargeImageActivity activity = started().setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick leaves no image, so the viewer finishes.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsForPathUriAndRemoteImages() throws Exception {
        assertEquals("Save Print Share Set as wallpaper", menu(withPath()));

        ShowLargeImageActivity.Companion.startWithUri(caller, addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.png"), null, "");
        // An image opened by MediaStore Uri shows every item but Save.
        assertEquals("Print Share Set as wallpaper", menu(started().setup().get()));

        ShowLargeImageActivity.Companion.startWithUri(caller, Uri.parse("https://example.com/wall.jpg"), null, "Wallpaper");
        ShowLargeImageActivity remote = started().setup().get();
        // A remote image shows no menu items and no bottom bar until its file is loaded.
        assertEquals("", menu(remote));
        assertFalse(remote.findViewById(R.id.bottom_actions).isShown());
        // Once the loader has the file, it can be saved, printed and set as wallpaper (not shared).
        ((BigImageView) remote.findViewById(R.id.bigImage)).onSuccess(photo);
        assertEquals("Save Print Set as wallpaper", menu(remote));
    }

    @Test
    public void saveACopyAppearsInTheMediaStore() {
        ShowLargeImageActivity activity = withPath();
        shadowOf(activity).clickMenuItem(R.id.save);
        // Waits for the refresh event that the save posts once it is done.
        settle(() -> events.contains(new RefreshPhotosEvent(true)));
        try (Cursor copy = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN}, "relative_path = ? AND is_pending = 0", new String[] {"Pictures/TikPlayer"}, null)) {
            assertTrue(copy.moveToFirst());
            // An equal length shows that all the bytes of the source were copied.
            assertEquals(photo.length(), new File(copy.getString(0)).length());
            assertEquals("sea.jpg", new File(copy.getString(0)).getName());
            // in milliseconds, as the date taken is kept
            assertTrue(copy.getLong(1) > System.currentTimeMillis() - 60_000);
        }
    }

    @Test
    public void saveOfAFileGoneMeanwhileLeavesNoEntryAndShowsTheError() {
        ShowLargeImageActivity activity = withPath();
        // The file is removed after the viewer opened it, so the save fails while copying.
        assertTrue(photo.delete());
        shadowOf(activity).clickMenuItem(R.id.save);
        // The refresh event is posted here too, so the wait ends even though the save failed.
        settle(() -> events.contains(new RefreshPhotosEvent(true)));
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        try (Cursor copy = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "relative_path = ?", new String[] {"Pictures/TikPlayer"}, null)) {
            assertEquals(0, copy.getCount());
        }
    }

    @Test
    public void detailsThenDeleteThenClosed() {
        ShowLargeImageActivity.Companion.startWithPath(caller, photo.getPath(), "");
        ActivityController<ShowLargeImageActivity> viewer = started().setup();
        ShowLargeImageActivity activity = viewer.get();
        // The magnifier button opens the details dialog synchronously, so no settle is needed
        // before it is read.
        activity.findViewById(R.id.magnifier).performClick();
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("Name: sea.jpg"));
        assertTrue(shown, shown.contains("Resolution: 8 x 6"));

        activity.findViewById(R.id.bottom_delete).performClick();
        // The delete button removes the file at once, since this is checked with no wait.
        assertFalse(photo.exists());
        assertTrue(events.get(events.size() - 1) instanceof DeleteMediaEvent);
        assertTrue(activity.isFinishing());
        // Only after the lifecycle runs to destroy does the viewer post its closed event.
        viewer.pause().stop().destroy();
        assertTrue(events.get(events.size() - 1) instanceof ImageViewerClosedEvent);
    }

    @Test
    public void tapHidesTheChromeAndPrintShareWallpaperStartTheSystemScreens() {
        ShowLargeImageActivity activity = withPath();
        BigImageView image = activity.findViewById(R.id.bigImage);
        // The BigImageView creates its main view after loading, so the click waits for it.
        settle(() -> image.getMainView() != null);
        image.getMainView().performClick();
        settle(() -> false);
        assertEquals(0f, activity.findViewById(R.id.bottom_actions).getAlpha(), 0f);

        List<String> printed = printJobs(activity);
        shadowOf(activity).clickMenuItem(R.id.print);
        assertEquals(List.of("Player"), printed);

        shadowOf(activity).clickMenuItem(R.id.share);
        // As in the pager tests, the chooser wraps the ACTION_SEND intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        shadowOf(activity).clickMenuItem(R.id.wallpaper);
        Intent wallpaper = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The wallpaper intent is replayed into SetWallpaperActivity to check what it starts in
        // turn.
        SetWallpaperActivity setter = Robolectric.buildActivity(SetWallpaperActivity.class, wallpaper).setup().get();
        Intent started = shadowOf(setter).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, started.getAction());
        // The crop screen receives the same image Uri that the viewer passed on.
        assertEquals(wallpaper.getData(), started.getData());
        shadowOf(setter).receiveResult(started, Activity.RESULT_OK, null);
        // The crop screen's RESULT_OK becomes the setter's own result code for the viewer.
        assertEquals(Activity.RESULT_OK, shadowOf(setter).getResultCode());
    }

    @Test
    public void exifOrientationTurnsIntoDegrees() throws Exception {
        // Each pair maps an EXIF orientation to the degrees the viewer should apply; a horizontal
        // flip maps to 0, so only rotations turn the image.
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_90, 90}, {ExifInterface.ORIENTATION_ROTATE_180, 180},
                {ExifInterface.ORIENTATION_ROTATE_270, 270}, {ExifInterface.ORIENTATION_FLIP_HORIZONTAL, 0}};
        for (int[] exif : cases) {
            ExifInterface tags = new ExifInterface(photo.getPath());
            tags.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exif[0]));
            // The tag is written into the file before each viewer opens, so every round reads its
            // own value.
            tags.saveAttributes();
            // Each round starts a new viewer on the same path and consumes one intent from the
            // caller.
            ScaleImageView still = still(withPath());
            assertEquals(exif[1], still.getOrientation());
            // The maximum zoom scale is checked for every orientation and must be 8.
            assertEquals(8f, still.getMaxScale(), 0f);
        }
        // a file Uri that another app's view intent gives
        ExifInterface tags = new ExifInterface(photo.getPath());
        tags.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        tags.saveAttributes();
        // A file Uri in an ACTION_VIEW intent must be read for EXIF just as a path is.
        caller.startActivity(new Intent(Intent.ACTION_VIEW).setClass(caller, ShowLargeImageActivity.class).setDataAndType(Uri.fromFile(photo), "image/jpeg"));
        assertEquals(90, still(started().setup().get()).getOrientation());
    }

    private static ScaleImageView still(ShowLargeImageActivity activity) {
        // The factory is private to BigImageView, so it is read by reflection.
        ImageViewFactory factory = ReflectionHelpers.getField(activity.findViewById(R.id.bigImage), "mViewFactory");
        // Building a main view straight from the factory shows the orientation and scale it sets
        // without waiting for an image load.
        return (ScaleImageView) factory.createMainView(activity, 0, 0);
    }
}
