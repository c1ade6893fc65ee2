package com.dalrerio.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.gallery.AlarmScheduler;

import kotlin.jvm.internal.Intrinsics;

import models.Alarm;

public final class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String str = intent.getAction();
        // Null or empty actions are ignored.
        if (!TextUtils.isEmpty(str) && str != null) {
            switch (str) {
                // Screen on, screen off and power connected do nothing here. Only a power
                // disconnect has an effect.
                case "android.intent.action.SCREEN_ON":
                    break;
                case "android.intent.action.SCREEN_OFF":
                    break;
                case "android.intent.action.ACTION_POWER_CONNECTED":
                    break;
                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                    // Each disconnect schedules an alarm built from the same fixed values, so
                    // repeated disconnects schedule it again.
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
