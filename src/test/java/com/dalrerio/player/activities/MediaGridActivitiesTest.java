/*
 * Tests PhotoMediaActivity and GalleryActivity against a test MediaStoreProvider that setUp seeds
 * with three items in a "Trip" bucket and one in "Other". The album grid is opened for the bucket
 * read back from a stored row, re-sorted through its sort dialog, and updated by a
 * DeleteMediaEvent on the EventBus. The gallery is checked before and after the images permission
 * is granted, on refusal, and when the store's query throws. The file-name toggle and the
 * remove-ads menu item are checked on an album grid opened without extras.
 */
package com.dalrerio.player.activities;

import static app.media.MediaStoreQueryTest.addMedia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.gallery.DeleteMediaEvent;
import app.gallery.DisplayFileNamesEvent;
import app.media.MediaItem;
import host.MediaStoreProvider;
import items.ListItem;

@RunWith(RobolectricTestRunner.class)
public class MediaGridActivitiesTest {
    private Uri deleted;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The URI of beach.png is kept because it supplies the album's bucket and is also the item
        // deleted later.
        deleted = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Trip", "beach.png", 100, 3_000, null);
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Trip", "Dive.mp4", 900, 1_000, 5_000L);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Trip", "cave.png", 100, 2_000, null);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Other", "zoo.png", 100, 4_000, null);
        // The images permission is granted by default; the gallery tests deny it first where they
        // need it refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Reduces list items to their media names so orders can be compared as plain lists.
     */
    private static List<String> names(List<ListItem<?, ?>> items) {
        List<String> names = new ArrayList<>();
        for (ListItem<?, ?> item : items) names.add(((MediaItem) item.getData()).getName());
        return names;
    }

    /**
     * Reads BUCKET_ID from the row itself, so the album intent uses whatever bucket the provider
     * assigned to "Trip".
     */
    private static long bucketOf(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[] {MediaStore.MediaColumns.BUCKET_ID}, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Opens the sort dialog through the sort menu item and clicks list entry choice. The looper is
     * then idled so the reordering has happened before the caller reads the items.
     */
    private static void sortBy(PhotoMediaActivity activity, int choice) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.sort));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumGridSortsByDateAndNameBothWays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoMediaActivity.class)
                .putExtra("photo_album_id", bucketOf(deleted)).putExtra("photo_album_label", "Trip").putExtra("media_type_id", 0);
        PhotoMediaActivity activity = Robolectric.buildActivity(PhotoMediaActivity.class, intent).setup().get();
        assertEquals("Trip", activity.getTitle().toString());
        assertEquals(3, ((GridLayoutManager) activity.getRecyclerView().getLayoutManager()).getSpanCount());
        // The first load and choice 2 give beach, cave, Dive, while choices 1 and 3 give the
        // reverse, so the same three items are seen ordered both ways.
        assertEquals(List.of("beach.png", "cave.png", "Dive.mp4"), names(activity.getItems()));
        sortBy(activity, 1);
        assertEquals(List.of("Dive.mp4", "cave.png", "beach.png"), names(activity.getItems()));
        sortBy(activity, 2);
        assertEquals(List.of("beach.png", "cave.png", "Dive.mp4"), names(activity.getItems()));
        sortBy(activity, 3);
        assertEquals(List.of("Dive.mp4", "cave.png", "beach.png"), names(activity.getItems()));

        // The row is removed from the provider first and then the event is posted. No idle follows
        // the post, so the items must already have been updated by the time post returns, dropping
        // beach.png and keeping the rest in order.
        activity.getContentResolver().delete(deleted, null, null);
        EventBus.getDefault().post(new DeleteMediaEvent(deleted));
        assertEquals(List.of("Dive.mp4", "cave.png"), names(activity.getItems()));
    }

    /**
     * Subscriber that keeps the flag of the latest DisplayFileNamesEvent; shown stays null until
     * an event arrives.
     */
    public static class FlagListener {
        Boolean shown;

        @Subscribe
        public void onFlag(DisplayFileNamesEvent event) {
            shown = event.isEnabled();
        }
    }

    @Test
    public void fileNamesAreShownAndHiddenAndRemoveAdsOpensTheStore() {
        PhotoMediaActivity activity = Robolectric.buildActivity(PhotoMediaActivity.class).setup().get();
        FlagListener listener = new FlagListener();
        EventBus.getDefault().register(listener);
        RecyclerView list = activity.getRecyclerView();
        // The first toggle must send a true flag and show the name label in the first cell, which
        // holds zoo.png; the second sends false and hides it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.toggle_filename));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, listener.shown);
        TextView name = list.getChildAt(0).findViewById(R.id.medium_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("zoo.png", name.getText().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.toggle_filename));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, listener.shown);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.medium_name).getVisibility());
        // Unregistered so the listener does not stay on the shared default bus after this test.
        EventBus.getDefault().unregister(listener);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.remove_ads));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Remove ads must open an ACTION_VIEW intent whose data is a market details URI.
        assertTrue(store.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void galleryShowsAllMediaAfterTheImagesPermission() {
        // With the permission denied at creation, the gallery starts empty. After it is granted,
        // the result callback gets the request code the activity asked with, and the list then
        // holds all four items from both buckets in two columns, zoo.png first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(0, activity.getItems().size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("zoo.png", "beach.png", "cave.png", "Dive.mp4"), names(activity.getItems()));
        assertEquals(2, ((GridLayoutManager) activity.getRecyclerView().getLayoutManager()).getSpanCount());
    }

    @Test
    public void galleryRefusedFinishesAndALoadFailureOpensTheImagePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        GalleryActivity refused = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // A denied result must finish the activity.
        refused.onRequestPermissionsResult(shadowOf(refused).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());

        // The failing provider takes the "media" authority, so the next gallery's query throws.
        // That gallery must start ShowLargeImageActivity and finish itself.
        Robolectric.setupContentProvider(FailingStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        GalleryActivity failed = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(ShowLargeImageActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(failed.isFinishing());
    }

    /**
     * Store whose every query throws IllegalStateException, used to force a load failure.
     */
    public static class FailingStore extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new IllegalStateException("store unavailable");
        }
    }
}
