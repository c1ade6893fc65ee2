/*
 * Tests BaseRecycleFragment's list handling through a minimal subclass. Page counts loadMore
 * calls, and Row is a bare item with an empty bind. show() attaches a Page to a plain
 * FragmentActivity. The tests then call addItems, clearItems and scrollToPosition, and read the
 * adapter count, the empty_holder visibility and the load counter.
 */
package com.dalrerio.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.BaseViewHolder;
import items.ListItem;

@RunWith(RobolectricTestRunner.class)
public class BaseRecycleFragmentTest {
    /**
     * Every Row is built with the same arguments and binds nothing; the tests only need items they
     * can count and scroll through.
     */
    static class Row extends ListItem<String, BaseViewHolder> {
        Row() {
            super("row", 1);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.photo_video_item_grid;
        }

        @Override
        protected BaseViewHolder createViewHolder(View view) {
            return new BaseViewHolder(view);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, boolean refresh) {
        }
    }

    public static class Page extends BaseRecycleFragment {
        /**
         * Counts loadMore calls and is read directly by the tests, since the hook does nothing
         * else here.
         */
        int loads;

        @Override
        public void initViews() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void loadMore() {
            loads++;
        }
    }

    private static Page show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void addingAndClearingRowsTogglesTheEmptyView() {
        Page page = show();
        // Clears first, so the empty view's state comes from clearItems rather than from whatever
        // the first layout set.
        page.clearItems();
        View empty = page.requireView().findViewById(R.id.empty_holder);
        assertEquals(View.VISIBLE, empty.getVisibility());
        page.addItems(List.of(new Row(), new Row()));
        assertEquals(2, page.getRecycleAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        page.clearItems();
        assertEquals(0, page.getRecycleAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void loadMoreRunsWhenTheEndOfTheListIsShownAndAgainLater() {
        Page page = show();
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) rows.add(new Row());
        page.addItems(rows);
        RecyclerView list = page.getRecyclerView();
        // With only the top of 30 rows on screen, two seconds pass without any loadMore.
        idleFor(2);
        assertEquals(0, page.loads);
        // Showing position 29, the last of the 30 rows, triggers exactly one loadMore.
        // isLoadingMore() being false afterwards shows the flag was reset, so reaching the end
        // again can trigger another load.
        list.scrollToPosition(29);
        idleFor(2);
        assertEquals(1, page.loads);
        assertFalse(page.isLoadingMore());
        list.scrollToPosition(0);
        // idleFor(0) runs the pending scroll work without moving the clock, so the list leaves the
        // end before scrolling back to it.
        idleFor(0);
        list.scrollToPosition(29);
        idleFor(2);
        assertEquals(2, page.loads);
    }
}
