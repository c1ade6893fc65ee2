/*
 * Checks the third tab of the camera screen, the playing-list grid, reached through
 * CameraFragmentTest's host and openTab helpers. Videos are added after the tab opens and picked
 * up with onRefresh. The test then checks that DisplayFileNamesEvent toggles the name under every
 * cell and that tapping a cell moves the camera pager.
 */
package com.dalrerio.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gallery.DisplayFileNamesEvent;
import app.media.MediaStoreQueryTest;

@RunWith(RobolectricTestRunner.class)
public class PlayingListFragmentTest {
    /**
     * Posts the toggle and idles so the cells rebind. It then requires every attached cell's name
     * view to be VISIBLE when shown is true and GONE when it is false.
     */
    private static void names(RecyclerView grid, boolean shown) {
        EventBus.getDefault().post(new DisplayFileNamesEvent(shown));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.medium_name);
            assertEquals(shown ? View.VISIBLE : View.GONE, name.getVisibility());
        }
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        // Index 2 of openTab is this list. With no media added, the empty view is VISIBLE.
        PlayingListFragment list = (PlayingListFragment) CameraFragmentTest.openTab(CameraFragmentTest.host(), 2);
        assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.empty_holder).getVisibility());
    }

    @Test
    public void videoGridTogglesNamesAndTapPlaysInForYou() throws Exception {
        CameraFragment camera = CameraFragmentTest.host();
        PlayingListFragment list = (PlayingListFragment) CameraFragmentTest.openTab(camera, 2);
        MediaStoreQueryTest.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "a.mp4", 500, 3_000, 65_000L);
        MediaStoreQueryTest.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "b.mp4", 500, 2_000, 5_000L);
        // Both videos were added after the tab opened, so onRefresh is needed to list them.
        list.onRefresh();
        RecyclerView grid = list.requireView().findViewById(R.id.rv_RecycleList);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        names(grid, true);
        // The first cell shows a.mp4, whose fifth argument is 3_000 against 2_000 for b.mp4.
        assertEquals("a.mp4", ((TextView) grid.getChildAt(0).findViewById(R.id.medium_name)).getText().toString());
        names(grid, false);

        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second cell moves the camera pager to page 3.
        assertEquals(3, CameraFragmentTest.pager(camera).getCurrentItem());
    }
}
