/*
 * Supplies the FloatControl that App builds lazily on first use: it inflates the control layout,
 * shows the round launcher icon in its image view, and builds a draggable, dismissable, sticky
 * overlay window that opens MainActivity and reports permission results to
 * FloatPermissionCallback.
 */
package com.dalrerio.player;

import android.view.View;
import android.widget.ImageView;

import com.dalrerio.player.activities.MainActivity;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import kotlin.jvm.functions.Function0;

import floatwindow.FloatControl;
import floatwindow.FloatWindow;

final class FloatControlFactory implements Function0<FloatControl> {
    public static final FloatControlFactory instance = new FloatControlFactory();

    FloatControlFactory() {
    }

    @Override
    public final FloatControl invoke() {
        // Needs App's context to be set already, or getContext throws.
        View floatView = View.inflate(App.companion.getContext(),
                R.layout.view_default_image_control, null);
        ((ImageView) floatView.findViewById(
                R.id.imgv_FloatControl))
                .setImageResource(R.mipmap.ic_launcher_round);
        return new FloatWindow.Builder().with(App.companion.getContext()).setView(floatView)
                .setDraggable(true)
                .setDismissable(true)
                .setSticky(true)
                .setOverlay(true)
                .setActivityClass(MainActivity.class)
                .setCallback(new FloatPermissionCallback())
                .build();
    }
}
