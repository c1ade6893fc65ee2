package com.dalrerio.player.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * An edge strip of the video page: a vertical drag changes the screen brightness (left strip) or
 * the music volume (right strip) and shows the value in the slide info text; taps are handed back.
 */
public class MediaSideScroll extends RelativeLayout {
    private static final float DRAG_THRESHOLD = 10f;
    private Activity activity;
    private TextView slideInfoView;
    private boolean isBrightness;
    private Function2<Float, Float, Unit> singleTap;
    private Function2<Float, Float, Unit> doubleTap;
    private float touchDownY;
    private int touchDownValue;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideInfo = () -> slideInfoView.animate().alpha(0f);
    private final GestureDetector gestureDetector;

    public MediaSideScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTap != null) singleTap.invoke(e.getRawX(), e.getRawY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTap != null) doubleTap.invoke(e.getRawX(), e.getRawY());
                return true;
            }
        });
    }

    public void initialize(Activity activity, TextView slideInfoView, boolean isBrightness, ViewGroup parentView,
                           Function2<Float, Float, Unit> singleTap, Function2<Float, Float, Unit> doubleTap) {
        this.activity = activity;
        this.slideInfoView = slideInfoView;
        this.isBrightness = isBrightness;
        this.singleTap = singleTap;
        this.doubleTap = doubleTap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activity == null) return false;
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
            touchDownValue = isBrightness ? getBrightness() : getVolume();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float diffY = touchDownY - event.getY();
            if (Math.abs(diffY) > DRAG_THRESHOLD * getResources().getDisplayMetrics().density && getHeight() > 0) {
                // A drag over the whole height moves the value by three times its full range.
                int percent = Math.max(-100, Math.min(100, (int) (diffY / getHeight() * 300)));
                if (isBrightness) {
                    setBrightness(Math.max(1, Math.min(255, touchDownValue + percent * 255 / 100)));
                } else {
                    setVolume(touchDownValue + percent * getMaxVolume() / 100);
                }
            }
        }
        return true;
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private int getMaxVolume() {
        return getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private int getVolume() {
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void setVolume(int volume) {
        int value = Math.max(0, Math.min(getMaxVolume(), volume));
        getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        showValue("\uD83D\uDD0A " + value * 100 / Math.max(1, getMaxVolume()) + "%");
    }

    /** 0..255; a window that follows the system setting starts at the middle. */
    private int getBrightness() {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 128 : (int) (brightness * 255);
    }

    private void setBrightness(int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
        showValue("\u2600 " + brightness * 100 / 255 + "%");
    }

    private void showValue(String text) {
        slideInfoView.setText(text);
        slideInfoView.setAlpha(1f);
        slideInfoView.setVisibility(VISIBLE);
        handler.removeCallbacks(hideInfo);
        handler.postDelayed(hideInfo, 1000);
    }
}
