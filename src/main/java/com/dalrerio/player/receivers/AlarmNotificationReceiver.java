/*
 * Handles a broadcast by posting a reminder notification and then scheduling the next alarm
 * through AlarmScheduler. The receiver builds an Alarm from two constants and hands it to the
 * shared companion. The companion skips the work if the stored last-shown day equals today.
 * Otherwise it builds a high-priority, alarm-category notification that opens MainActivity, posts
 * it if notifications are permitted, and records today in app preferences. That stored day is the
 * only state shared between calls, and it is written only after a post.
 */
package com.dalrerio.player.receivers;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dalrerio.commons.helpers.DefaultSoundHelper;
import com.dalrerio.commons.helpers.NotificationHelper;
import com.dalrerio.player.activities.MainActivity;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import app.gallery.AlarmScheduler;
import app.gallery.ContextExtensionsKt;

import models.Alarm;

import utils.DateHelper;

public final class AlarmNotificationReceiver extends BroadcastReceiver {
    public static final AlarmCompanion companion = new AlarmCompanion();

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Log.e("receiver", "received");
        // Every broadcast uses the same two constants, so each run hands an identical Alarm to
        // both calls below.
        Alarm alarm = new Alarm(20231002L, 73800000L);
        companion.showNotification(context, alarm);
        // showNotification catches its own exceptions, so rescheduling runs even when the
        // notification is skipped or fails.
        AlarmScheduler.INSTANCE.scheduleAlarm(context, alarm);
    }

    public static final class AlarmCompanion {
        /**
         * Private, so the static companion field is the only instance.
         */
        private AlarmCompanion() {
        }

        public final void showNotification(Context context, Alarm alarm) {
            try {
                // Only one notification per day
                if (ContextExtensionsKt.getAppPreferences(context).getLastNotifyShowDay().equals(DateHelper.getTodayString())) {
                    return;
                }
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Each call uses request code 0 and the same MainActivity intent, so every call
                // resolves to the same PendingIntent; the flags come from AlarmScheduler.
                PendingIntent activity = PendingIntent.getActivity(context, 0, intent, AlarmScheduler.INSTANCE.getPendingIntentFlags());
                // The channel must exist before the builder below refers to CHANNEL_ID, or Android
                // 8 and later will not show the notification.
                NotificationHelper.INSTANCE.prepareChannel(context, alarm);
                NotificationCompat.Builder iconBuilder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID).setSmallIcon(R.drawable.ic_movie_vector);
                String title = alarm.getTitle();
                if (title == null) {
                    title = context.getString(R.string.notification_night_title);
                }
                NotificationCompat.Builder titledBuilder = iconBuilder.setContentTitle(title);
                String description = alarm.getDescription();
                if (description == null) {
                    description = context.getString(R.string.notification_night_desc);
                }
                // Sound is null when playSound is false. Otherwise the alarm's own URI string is
                // parsed, or the default URI is used when that string is null. Vibration is
                // likewise either the helper's pattern or null.
                NotificationCompat.Builder builder = titledBuilder.setContentText(description).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_ALARM).setVibrate(alarm.getVibrate() ? NotificationHelper.INSTANCE.getVibrationPattern() : null).setContentIntent(activity).setSound(alarm.getPlaySound() ? alarm.getSoundUri() != null ? Uri.parse(alarm.getSoundUri()) : DefaultSoundHelper.INSTANCE.getDefaultUri(context) : null);
                // The expanded style repeats the title and description with the same
                // string-resource fallbacks, so expanded and collapsed views show the same text.
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                String styleTitle = alarm.getTitle();
                if (styleTitle == null) {
                    styleTitle = context.getString(R.string.notification_night_title);
                }
                NotificationCompat.BigTextStyle titledStyle = style.setBigContentTitle(styleTitle);
                String styleText = alarm.getDescription();
                if (styleText == null) {
                    styleText = context.getString(R.string.notification_night_desc);
                }
                titledStyle.bigText(styleText);
                builder.setStyle(style);
                Notification notification = builder.build();
                // Below Android 13 no runtime permission is needed. From 13 on, the notification
                // is posted only when POST_NOTIFICATIONS is granted; otherwise the day is not
                // recorded, so a later call tries again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // The long id is narrowed to int, keeping its low 32 bits; posting again with
                    // the same id replaces the earlier notification.
                    NotificationManagerCompat.from(context).notify((int) alarm.getId(), notification);
                    ContextExtensionsKt.getAppPreferences(context).setLastNotifyShowDay(DateHelper.getTodayString());
                }
            } catch (Exception e) {
                // Any failure is only printed, so the notification is dropped, and if the failure
                // came before the post the day stays unrecorded.
                e.printStackTrace();
            }
        }
    }
}
