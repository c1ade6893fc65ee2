/*
 * Checks the drag-select auto-scroll of MyRecyclerView. A 400x1000 list of 100 rows, each 100
 * pixels tall, is measured and laid out by hand, and drag selection is switched on. A touch held
 * near the lower edge must keep the list scrolling on the main looper until the finger lifts.
 */
package com.dalrerio.commons.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyRecyclerViewTest {

    /**
     * Builds a touch at x 50 with down time and event time both set to now; x only needs to lie
     * inside the 400-pixel-wide list.
     */
    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 50, y, 0);
    }

    @Test
    public void holdingADragAtTheBottomEdgeKeepsScrollingUntilReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyRecyclerView list = new MyRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // 100 rows of 100 pixels give 10000 pixels of content against a 1000-pixel
                // viewport, so there is room to scroll down.
                return 100;
            }
        });
        // Without an explicit measure and layout the detached view would have no size, so nothing
        // could scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);

        list.setDragSelectActive(true);
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 500));
        // y 990 lies 10 pixels above the bottom edge at 1000, inside the zone where a drag should
        // scroll; the 100 ms idle lets the posted scroll steps run.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 990));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int scrolled = list.computeVerticalScrollOffset();
        assertTrue(scrolled > 0);

        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 990));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After ACTION_UP, another 500 ms of looper time must not move the offset, so scrolling
        // stopped with the release.
        assertEquals(scrolled, list.computeVerticalScrollOffset());
    }
}
