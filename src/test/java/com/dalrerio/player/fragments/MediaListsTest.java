/*
 * Opens the video, photo and audio list pages inside a bare activity, backed by a fake media
 * content provider, and checks what each list shows and how it reacts to refreshes, deletes and
 * taps. Each test seeds rows with addMedia and attaches a page through show. It then asserts on
 * the RecyclerView's adapter count and on the child views. Events posted on the default EventBus
 * play the part of other screens that ask a page to reload or to drop an item. Each count is
 * checked right after the post, with no looper idle in between, so the page must react inside the
 * post call itself.
 */
package com.dalrerio.player.fragments;

import static app.media.MediaStoreQueryTest.addMedia;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.commons.activities.BaseSimpleActivity;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.gallery.DeleteMediaEvent;
import app.gallery.RefreshVideosEvent;
import app.gallery.RefreshPhotosEvent;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {
    private BaseSimpleActivity activity;

    @Before
    public void setUp() {
        // Registers the fake provider under the "media" authority, so addMedia and the pages' own
        // queries read and write the same store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // setup() takes the activity through create, start and resume, so a fragment added by show
        // reaches the resumed state straight away.
        activity = Robolectric.buildActivity(BaseSimpleActivity.class).setup().get();
    }

    private RecyclerView show(Fragment page) {
        // commitNow rather than commit, so the page's view exists when requireView runs below.
        // Idling the main looper then lets posted work, such as the list's first layout, finish
        // before any rows are read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return page.requireView().findViewById(R.id.rv_RecycleList);
    }

    private static View emptyView(Fragment page) {
        return page.requireView().findViewById(R.id.empty_holder);
    }

    @Test
    public void videosTabListsVideosInAGridAndATapOpensThePlayer() throws Exception {
        // The fourth argument is the size in bytes and the sixth is the duration in ms. 61_000 ms
        // is one minute and one second, which is why the row below reads "1:01". The image row has
        // no duration.
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "clip.mp4", 900, 2_000, 61_000L);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "photo.png", 100, 1_000, null);
        VideosFragment page = new VideosFragment();
        RecyclerView list = show(page);
        // Only the video is counted, so the photo added above is kept out of the video tab.
        assertEquals(1, list.getAdapter().getItemCount());
        // Videos are laid out two to a row.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, emptyView(page).getVisibility());
        assertEquals("1:01", ((TextView) list.getChildAt(0).findViewById(R.id.video_duration)).getText().toString());

        // This row is only seen once the refresh event arrives. The count goes from 1 to 2 with no
        // idle in between, so the reload completes inside post.
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "later.mp4", 900, 3_000, 1_000L);
        EventBus.getDefault().post(new RefreshVideosEvent(true));
        assertEquals(2, list.getAdapter().getItemCount());

        // Idling binds child views for the reloaded data before the first child's item holder is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.media_item_holder).performClick();
        assertEquals("com.dalrerio.player.just.PlayerActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyLibraryShowsTheEmptyViewAndARefusedPermissionTheToast() {
        // No rows are added in this test, so the list is empty and the empty view is VISIBLE.
        VideosFragment page = new VideosFragment();
        show(page);
        assertEquals(View.VISIBLE, emptyView(page).getVisibility());

        // No read permission is granted here, so onRefresh requests READ_MEDIA_VIDEO. Feeding a
        // denied result back through the activity leads to the no-permission toast.
        page.onRefresh();
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_MEDIA_VIDEO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.no_storage_permissions), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosTabListsPhotosAndADeleteElsewhereRemovesOne() throws Exception {
        // The first image's Uri is kept, because it is both deleted from the provider and carried
        // in DeleteMediaEvent.
        Uri first = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "one.png", 100, 1_000, null);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "two.png", 100, 2_000, null);
        // The photo tab is given READ_MEDIA_IMAGES before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PhotosFragment page = new PhotosFragment();
        RecyclerView list = show(page);
        assertEquals(2, list.getAdapter().getItemCount());

        // The row is removed from the provider before the event is posted, and the list then drops
        // from 2 to 1.
        activity.getContentResolver().delete(first, null, null);
        EventBus.getDefault().post(new DeleteMediaEvent(first));
        assertEquals(1, list.getAdapter().getItemCount());

        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "three.png", 100, 3_000, null);
        // After RefreshPhotosEvent(false) the count stays at 1 even though three.png exists.
        // onRefresh then requeries and reaches 2, so the false event does not reload the list
        // here.
        EventBus.getDefault().post(new RefreshPhotosEvent(false));
        assertEquals(1, list.getAdapter().getItemCount());
        page.onRefresh();
        assertEquals(2, list.getAdapter().getItemCount());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping a photo opens PhotoVideoListActivity rather than the video player.
        list.getChildAt(0).findViewById(R.id.media_item_holder).performClick();
        assertEquals("com.dalrerio.player.activities.PhotoVideoListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void audiosRowsShowTitleDurationAndSize() throws Exception {
        // 2048 bytes and 125_000 ms. The size line joins the duration "2:05" and "2 kB" with four
        // spaces, and the title line shows the file name.
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "song.mp3", 2048, 1_000, 125_000L);
        RecyclerView list = show(new AudiosFragment());
        View row = list.getChildAt(0);
        assertEquals("song.mp3", ((TextView) row.findViewById(R.id.txtv_title)).getText().toString());
        assertEquals("2:05    2 kB", ((TextView) row.findViewById(R.id.txtv_size)).getText().toString());
    }
}
