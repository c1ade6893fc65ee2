/*
 * A container that treats a short, quick touch as a click and hands longer drags to the parent
 * ViewGroup given through setParentView. Once the finger moves past the slop, the event is
 * rewritten as ACTION_DOWN and dispatched to that parent. The dragging flag then makes this view
 * refuse further events. In dispatchTouchEvent, a later ACTION_DOWN clears the flag but still
 * returns false, so that gesture is not handled here and normal handling resumes with the next
 * one.
 */
package com.dalrerio.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InstantItemSwitch extends RelativeLayout {
    public Map<Integer, View> viewCache;
    private boolean dragging;
    private float downX;
    private float downY;
    private float touchSlop;
    private ViewGroup parentView = null;
    private long downTime = 0;

    public InstantItemSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.viewCache = new LinkedHashMap();
        // The slop is 8dp converted to pixels, for example 16px at density 2.
        this.touchSlop = context.getResources().getDisplayMetrics().density * 8;
    }

    public final ViewGroup getParentView() {
        return this.parentView;
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!this.dragging) {
            return super.dispatchTouchEvent(motionEvent);
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.dragging = false;
        }
        // Returning false on ACTION_DOWN tells the parent this view does not want the rest of that
        // gesture.
        return false;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.dragging) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    if (this.dragging) {
                        return false;
                    }
                    // Once the finger moves past the slop, hand the gesture over to the parent
                    if (Math.abs(this.downX - motionEvent.getX()) > this.touchSlop || Math.abs(this.downY - motionEvent.getY()) > this.touchSlop) {
                        if (!this.dragging) {
                            motionEvent.setAction(MotionEvent.ACTION_DOWN);
                            // X becomes the raw screen coordinate while Y stays local to this
                            // view.
                            motionEvent.setLocation(motionEvent.getRawX(), motionEvent.getY());
                            ViewGroup viewGroup = this.parentView;
                            if (viewGroup != null) {
                                viewGroup.dispatchTouchEvent(motionEvent);
                            }
                        }
                        // Set whether or not a parent view exists, so without one the gesture
                        // simply ends here.
                        this.dragging = true;
                        ViewGroup viewGroup2 = this.parentView;
                        if (viewGroup2 != null) {
                            viewGroup2.dispatchTouchEvent(motionEvent);
                        }
                        return false;
                    }
                }
            } else if (Math.abs(this.downX - motionEvent.getX()) < 100.0f && Math.abs(this.downY - motionEvent.getY()) < 100.0f && System.currentTimeMillis() - this.downTime < 150) {
                // A click needs an UP within 100px of the down point on both axes, in raw pixels
                // unlike the slop, and under 150 ms. Down at 1000 ms and up at 1120 ms with 30px
                // drift counts as a click; up at 1200 ms does not.
                performClick();
            }
        } else {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.downTime = System.currentTimeMillis();
        }
        // Returning true keeps the gesture claimed, so MOVE and UP reach this method.
        return true;
    }

    public final void setParentView(ViewGroup viewGroup) {
        this.parentView = viewGroup;
    }
}
