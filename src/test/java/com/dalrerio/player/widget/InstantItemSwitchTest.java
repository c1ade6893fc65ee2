/*
 * Checks how InstantItemSwitch splits touches. A plain tap reaches its click listener, while a
 * horizontal drag over it inside a parent is handled by the parent's own onTouchEvent and fires no
 * click. The event helper builds single-pointer events at y = 10 with the given x and the current
 * uptime.
 */
package com.dalrerio.player.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.gallery.ViewTouchUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstantItemSwitchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static MotionEvent event(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    @Test
    public void tapIsAClick() {
        InstantItemSwitch item = new InstantItemSwitch(context, null);
        // A one-element array lets the lambda count clicks, since a lambda may only capture
        // effectively final locals.
        int[] clicks = {0};
        item.setOnClickListener(v -> clicks[0]++);

        ViewTouchUtilsKt.simulateTouch(item, 10, 10);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void dragIsHandedToTheParent() {
        List<Integer> parentGot = new ArrayList<>();
        // The parent records the action of every event it handles itself, and claims each one by
        // returning true.
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                parentGot.add(event.getActionMasked());
                return true;
            }
        };
        InstantItemSwitch item = new InstantItemSwitch(context, null);
        // A click would add -1 to the same list, so matching the expected list also proves that no
        // click happened.
        item.setOnClickListener(v -> parentGot.add(-1));
        parent.addView(item, 300, 100);
        // Measuring and laying out give the parent and item real 300×100 bounds, so the touch
        // points (x up to 150, y = 10) land on the item.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 100);
        item.setParentView(parent);

        parent.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150));

        // Two MOVE events are sent but the expected list holds one, so exactly one of them must
        // reach the parent, between one DOWN and one UP.
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), parentGot);
    }
}
