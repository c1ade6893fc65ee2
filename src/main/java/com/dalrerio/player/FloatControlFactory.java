package com.dalrerio.player;

import android.view.View;
import android.widget.ImageView;

import com.dalrerio.player.activities.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import floatwindow.FloatControl;
import floatwindow.FloatWindow;

/**
 * Runs once, through the lazy in App, to build the single floating control.
 */
final class FloatControlFactory extends Lambda<FloatControl> implements Function0<FloatControl> {
    public static final FloatControlFactory instance = new FloatControlFactory();

    FloatControlFactory() {
        super(0);
    }

    @Override
    public final FloatControl invoke() {
        App.Companion companion = App.companion;
        // Needs App's context already set. The view is inflated with no parent, because the
        // floating window hosts it.
        View floatView = View.inflate(companion.getContext(),
                com.smart.player.music.videoplayer.hd.video.player.cn.R.layout.view_default_image_control, null);
        ((ImageView) floatView.findViewById(
                com.smart.player.music.videoplayer.hd.video.player.cn.R.id.imgv_FloatControl))
                .setImageResource(com.smart.player.music.videoplayer.hd.video.player.cn.R.mipmap.ic_launcher_round);
        // Permission results go to FloatPermissionCallback.
        return (new FloatWindow.Builder()).with(companion.getContext()).setView(floatView)
                .setDraggable(true)
                .setDismissable(true)
                .setSticky(true)
                .setOverlay(true)
                .setActivityClass(MainActivity.class)
                .setCallback(new FloatPermissionCallback())
                .build();
    }
}
