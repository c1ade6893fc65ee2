// Stand-in for the floating-window library's control, which is not served:
// one view added to the WindowManager, draggable, shown only with the overlay permission.
package floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public final class FloatControl {
    private final FloatWindow.Builder b;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private boolean shown;

    @SuppressLint("ClickableViewAccessibility")
    FloatControl(FloatWindow.Builder builder) {
        b = builder;
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        int type = !b.overlay ? WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                : Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.y = 200;
        b.view.setOnClickListener(v -> {
            if (b.activityClass != null) {
                b.context.startActivity(new Intent(b.context, b.activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        if (b.dismissable) {
            b.view.setOnLongClickListener(v -> {
                hide();
                return true;
            });
        }
        b.view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (!b.draggable) {
                    return false;
                }
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                            dragging = true;
                            v.cancelLongPress();
                        }
                        if (dragging) {
                            params.x = startX + (int) dx;
                            params.y = startY + (int) dy;
                            update();
                        }
                        return dragging;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging && b.sticky) {
                            int width = v.getResources().getDisplayMetrics().widthPixels;
                            params.x = params.x + v.getWidth() / 2 < width / 2 ? 0 : width - v.getWidth();
                            update();
                        }
                        return dragging;
                }
                return false;
            }
        });
    }

    /**
     * Shows the control. Without the overlay permission the overlay setting is opened and the
     * callback hears false; with it the callback hears true.
     */
    public void show() {
        boolean granted = !b.overlay || Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(b.context);
        if (!granted) {
            b.context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + b.context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (!shown) {
            windowManager.addView(b.view, params);
            shown = true;
        }
        if (b.callback != null) {
            b.callback.onPermissionResult(granted);
        }
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(b.view);
            shown = false;
        }
    }

    /** Takes the view off the screen; the control may be shown again later. */
    public void release() {
        hide();
    }

    private void update() {
        if (shown) {
            windowManager.updateViewLayout(b.view, params);
        }
    }
}
