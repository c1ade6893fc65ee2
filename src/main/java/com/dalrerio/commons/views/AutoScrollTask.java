/*
 * Moves a MyRecyclerView vertically by that view's auto-scroll step, then posts itself again on
 * the view's handler after the view's delay, so the loop ends on the first run where neither state
 * holds.
 */
package com.dalrerio.commons.views;

// Keeps scrolling the list while it is in an auto-scroll state and re-posts itself.
public final class AutoScrollTask implements Runnable {

    final MyRecyclerView recyclerView;

    AutoScrollTask(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // Up is checked first, so it wins if both states are set.
        if (MyRecyclerView.isAutoScrollingUp(recyclerView)) {
            recyclerView.scrollBy(0, -MyRecyclerView.getAutoScrollStep(recyclerView));
            MyRecyclerView.getAutoScrollHandler(recyclerView).postDelayed(this, MyRecyclerView.getAutoScrollDelay(recyclerView));
        } else if (MyRecyclerView.isAutoScrollingDown(recyclerView)) {
            recyclerView.scrollBy(0, MyRecyclerView.getAutoScrollStep(recyclerView));
            MyRecyclerView.getAutoScrollHandler(recyclerView).postDelayed(this, MyRecyclerView.getAutoScrollDelay(recyclerView));
        }
    }
}
