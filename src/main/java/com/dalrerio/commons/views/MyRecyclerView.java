/*
 * A RecyclerView that auto-scrolls during drag selection and runs smooth scrolls at a settable
 * speed. dispatchTouchEvent watches each move: a finger inside the top or bottom hotspot sets a
 * direction flag and, on the change from idle, posts AutoScrollTask to a main-thread handler.
 * Static accessors expose the flags, step, delay and handler to AutoScrollTask and
 * MyRecyclerViewBridge. smoothScrollToPosition takes a fresh ScrollHelper from the bridge, and its
 * speed comes from scrollSpeed.
 */
package com.dalrerio.commons.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls smoothly at an adjustable speed and, while drag selection is on, keeps scrolling (AutoScrollTask)
 * as long as the finger rests near its top or bottom edge.
 */
public class MyRecyclerView extends RecyclerView {

    /** The list's smooth-scroll settings as MyRecyclerViewBridge hands them out. */
    public interface ScrollController {
        long getScrollDuration();

        void setScrollSpeed(float f);

        float getScrollSpeed();

        ScrollHelper getScrollController();
    }

    /** A smooth scroller moving at the list's scroll speed; one instance per scroll. */
    public static final class ScrollHelper extends LinearSmoothScroller {
        private final MyRecyclerView view;

        ScrollHelper(MyRecyclerView view) {
            super(view.getContext());
            this.view = view;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: 25 ms per inch at 420 dpi gives about 0.06 ms per pixel, so
            // a larger scrollSpeed scrolls more slowly.
            return view.scrollSpeed / displayMetrics.densityDpi;
        }
    }

    private final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    private final AutoScrollTask autoScrollTask = new AutoScrollTask(this);
    private final ScrollController controller = new MyRecyclerViewBridge(this);
    private final int autoScrollStep;
    private final int hotspotHeight;
    private boolean dragSelectActive;
    private boolean autoScrollingUp;
    private boolean autoScrollingDown;
    // milliseconds per inch, LinearSmoothScroller's own default
    private float scrollSpeed = 25f;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 16 dp gives a 44 px auto-scroll step and 56 dp a 154 px hotspot; the
        // casts truncate any fraction.
        autoScrollStep = (int) (16 * density);
        hotspotHeight = (int) (56 * density);
    }

    public ScrollController getController() {
        return controller;
    }

    public void setDragSelectActive(boolean active) {
        dragSelectActive = active;
        // Turning drag selection off clears both flags and removes any queued task, so a posted
        // task cannot run after the drag ends.
        if (!active) {
            autoScrollingUp = autoScrollingDown = false;
            autoScrollHandler.removeCallbacks(autoScrollTask);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // After this check the event always reaches super, so normal scrolling and touches on
        // child views still work.
        if (dragSelectActive) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setDragSelectActive(false);
            } else if (action == MotionEvent.ACTION_MOVE) {
                boolean wasScrolling = autoScrollingUp || autoScrollingDown;
                autoScrollingUp = event.getY() < hotspotHeight;
                // The top hotspot wins. On a 1000 px list with 154 px hotspots, y 100 scrolls up,
                // y 900 scrolls down and y 500 sets neither flag.
                autoScrollingDown = !autoScrollingUp && event.getY() > getHeight() - hotspotHeight;
                // Posts only on the change from idle, so moves within a hotspot do not queue
                // duplicate tasks.
                if (!wasScrolling && (autoScrollingUp || autoScrollingDown)) {
                    autoScrollHandler.post(autoScrollTask);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            // Each call builds a new ScrollHelper, so every scroll has its own target position.
            ScrollHelper helper = controller.getScrollController();
            helper.setTargetPosition(position);
            layoutManager.startSmoothScroll(helper);
        }
    }

    static boolean isAutoScrollingUp(MyRecyclerView view) {
        return view.autoScrollingUp;
    }

    static boolean isAutoScrollingDown(MyRecyclerView view) {
        return view.autoScrollingDown;
    }

    static int getAutoScrollStep(MyRecyclerView view) {
        return view.autoScrollStep;
    }

    static Handler getAutoScrollHandler(MyRecyclerView view) {
        return view.autoScrollHandler;
    }

    static long getAutoScrollDelay(MyRecyclerView view) {
        // A fixed 25 ms between auto-scroll steps; the view argument is not read.
        return 25L;
    }

    /** Milliseconds a smooth scroll over one list height takes. */
    static long getScrollDuration(MyRecyclerView view) {
        // Height times ms per inch over dpi, rounded up: a 2000 px list at 25 and 420 dpi gives
        // ceil(119.05) = 120 ms.
        return (long) Math.ceil(view.getHeight() * view.scrollSpeed / view.getResources().getDisplayMetrics().densityDpi);
    }

    static void setScrollSpeed(MyRecyclerView view, float speed) {
        // No range check; the new speed is used by the next ScrollHelper calculation and
        // getScrollDuration call.
        view.scrollSpeed = speed;
    }

    static float getScrollSpeed(MyRecyclerView view) {
        return view.scrollSpeed;
    }

    static ScrollHelper getScrollController(MyRecyclerView view) {
        return new ScrollHelper(view);
    }
}
