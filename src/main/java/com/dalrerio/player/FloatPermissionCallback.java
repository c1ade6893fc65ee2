package com.dalrerio.player;

import android.widget.Toast;

import com.dalrerio.commons.extensions.Prefs;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import app.gallery.FloatPermissionEvent;

import floatwindow.PermissionCallback;

import org.greenrobot.eventbus.EventBus;

public final class FloatPermissionCallback implements PermissionCallback {

    FloatPermissionCallback() {
    }

    @Override
    public void onPermissionResult(boolean hasPermission) {
        // Without permission the control is hidden and the user is asked to grant it. With
        // permission, subscribers on the default EventBus get a FloatPermissionEvent(true).
        if (!hasPermission) {
            App.companion.getFloatControl().hide();
            Prefs.showToast(App.companion.getContext(), R.string.enable_floating_window_permission,
                    Toast.LENGTH_LONG);
        } else {
            EventBus.getDefault().post(new FloatPermissionEvent(true));
        }
    }
}
