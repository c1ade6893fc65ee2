/*
 * Checks the wallpaper grid at index 1 of the camera host. The grid loads four wallpapers,
 * onRefresh reorders them without changing the set, and tapping a cell opens the large image view.
 * titles reads the titles from the fragment's item list in order, and the reorder comparison
 * relies on that order.
 */
package com.dalrerio.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.player.activities.ShowLargeImageActivity;
import com.dalrerio.player.models.Wallpaper;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import items.ListItem;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {
    private static List<String> titles(WallpaperFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (ListItem<?, ?> item : fragment.getItemList()) titles.add(((Wallpaper) item.getData()).getTitle());
        return titles;
    }

    @Test
    public void gridOfWallpapersReshufflesAndOpensLargeImage() throws Exception {
        WallpaperFragment fragment = (WallpaperFragment) CameraFragmentTest.openTab(CameraFragmentTest.host(), 1);
        RecyclerView grid = fragment.requireView().findViewById(R.id.rv_RecycleList);
        // The wallpapers do not appear within one looper idle. The test sleeps 20 ms and drains
        // the looper up to 100 times, about two seconds in all, until cells exist.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> first = titles(fragment);
        assertEquals(new HashSet<>(Arrays.asList("Ocean", "Forest", "Sunset", "Night")), new HashSet<>(first));

        List<String> next = first;
        // A reshuffle can give back the same order, so up to 20 refreshes are tried before
        // requiring a different order with the same four titles.
        for (int i = 0; i < 20 && next.equals(first); i++) {
            fragment.onRefresh();
            next = titles(fragment);
        }
        assertNotEquals(first, next);
        assertEquals(new HashSet<>(first), new HashSet<>(next));

        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        Intent large = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(ShowLargeImageActivity.class.getName(), large.getComponent().getClassName());
        Wallpaper shown = (Wallpaper) fragment.getItemList().get(0).getData();
        // The large view receives the first item's detail image, parsed as a Uri, under the
        // show_image_uri extra.
        assertEquals(Uri.parse(shown.getDetailImg()), large.getParcelableExtra("show_image_uri"));
    }
}
