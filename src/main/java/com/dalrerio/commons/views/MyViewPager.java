/*
 * Wraps ViewPager's two touch entry points so that an IllegalArgumentException from either one is
 * swallowed and the event is reported as unhandled.
 */
package com.dalrerio.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that drops the touch events ViewPager itself fails on ("pointerIndex out of range" on multi-touch). */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only IllegalArgumentException is caught; other exceptions still propagate. Returning
        // false drops the event instead of letting the exception end the app.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
