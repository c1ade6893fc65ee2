/*
 * Handles the screen and power broadcasts App registers for; only power-disconnected acts,
 * scheduling an Alarm through AlarmScheduler with the receiving context, while the other three
 * actions do nothing.
 */
package com.dalrerio.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.gallery.AlarmScheduler;

import models.Alarm;

public final class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Skips null or empty actions; switching on a null String would throw
        // NullPointerException.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    // Its values are fixed, so each disconnect schedules the same alarm.
                    Alarm alarm =
                            new Alarm(20231002L, 73800000L);

                    AlarmScheduler.INSTANCE.scheduleAlarm(context, alarm);
                    break;
            }
        }

    }

    ScreenStateReceiver() {
    }
}
