package app.gallery;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTouchUtilsKt {
    // Dispatches a down event followed by an up event at the given point
    public static final void simulateTouch(View view, float x, float y) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        long uptimeMillis = SystemClock.uptimeMillis();
        // The one event object is reused, so both carry the same timestamps.
        MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(event);
        event.setAction(MotionEvent.ACTION_UP);
        view.dispatchTouchEvent(event);
    }
}
