/*
 * Implements ScrollController for one MyRecyclerView by forwarding each call to MyRecyclerView's
 * static accessors with the wrapped view, so the bridge keeps no state of its own.
 */
package com.dalrerio.commons.views;

public final class MyRecyclerViewBridge implements MyRecyclerView.ScrollController {

    final MyRecyclerView view;

    MyRecyclerViewBridge(MyRecyclerView view) {
        this.view = view;
    }

    @Override
    public long getScrollDuration() {
        return MyRecyclerView.getScrollDuration(view);
    }

    @Override
    public void setScrollSpeed(float f) {
        MyRecyclerView.setScrollSpeed(view, f);
    }

    @Override
    public float getScrollSpeed() {
        return MyRecyclerView.getScrollSpeed(view);
    }

    @Override
    public MyRecyclerView.ScrollHelper getScrollController() {
        return MyRecyclerView.getScrollController(view);
    }
}
