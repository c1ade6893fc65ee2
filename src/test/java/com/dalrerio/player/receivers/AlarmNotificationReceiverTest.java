/*
 * Calls AlarmNotificationReceiver directly with empty intents to check that it posts at most one
 * notification a day. The day of the last notification is kept in app preferences, so a second
 * receive on the same day adds nothing until that stored day is moved back.
 */
package com.dalrerio.player.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import app.gallery.ContextExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationReceiverTest {

    @Test
    public void showsOneNotificationADayAndReArms() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmNotificationReceiver receiver = new AlarmNotificationReceiver();
        // Without the notification permission nothing is shown and the day stays open.
        receiver.onReceive(app, new Intent());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // With POST_NOTIFICATIONS granted, the receiver creates the alarm_notification channel,
        // posts the night-titled notification on it and sets an alarm clock for the next run.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        receiver.onReceive(app, new Intent());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("alarm_notification", notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel("alarm_notification"));
        assertEquals(app.getString(R.string.notification_night_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock());

        // The shown notification is cleared, so the empty check below proves that a second receive
        // the same day posted nothing.
        notifications.cancelAll();
        receiver.onReceive(app, new Intent());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Moving the stored day back lets the next receive post again, and exactly one
        // notification results.
        ContextExtensionsKt.getAppPreferences(app).setLastNotifyShowDay("2000-01-01");
        receiver.onReceive(app, new Intent());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
