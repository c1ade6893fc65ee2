/*
 * Checks what the application sets up: defaults on first launch keep text and background colours
 * apart and are not rewritten by a later onCreate. A power-disconnected broadcast leads to an
 * alarm clock being scheduled.
 */
package com.dalrerio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.dalrerio.commons.extensions.Prefs;
import com.dalrerio.commons.helpers.BasePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void firstLaunchWritesReadableDefaultsOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        BasePreferences config = Prefs.getConfig(app);
        assertNotEquals(config.getTextColor(), config.getBackgroundColor());
        // A colour stored after the first start must survive a second onCreate, so the defaults
        // are not written over a stored value.
        config.setTextColor(Color.GREEN);
        app.onCreate();
        assertEquals(Color.GREEN, Prefs.getConfig(app).getTextColor());
    }

    @Test
    public void powerDisconnectSchedulesTheEveningAlarm() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Idling runs the broadcast's receiver, which Robolectric delivers through the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock());
    }
}
