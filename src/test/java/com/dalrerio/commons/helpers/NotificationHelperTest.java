package com.dalrerio.commons.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import models.Alarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Test
    public void theAlarmChannelRingsAndVibratesAsTheAlarmSays() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationHelper.INSTANCE.prepareChannel(context, new Alarm(1L, 0L, null, null, true, "content://media/tune", false, true));
        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel("alarm_notification");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals(Uri.parse("content://media/tune"), channel.getSound());
        assertFalse(channel.shouldVibrate());
    }
}
