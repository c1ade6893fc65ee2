/*
 * Checks when AlarmScheduler fires a daily alarm relative to local midnight, and that a disabled
 * alarm sets no alarm clock.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.content.Context;

import java.util.Calendar;

import models.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void passedTimeRollsToTheNextDayAndDisabledAlarmsAreNotSet() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        // 86 399 000 ms is 23:59:59, still ahead, so it fires today; 0 is midnight, already past,
        // so it moves a full 86 400 000 ms on.
        assertEquals(today + 86_399_000L, AlarmScheduler.INSTANCE.getNextTriggerTime(new Alarm(1L, 86_399_000L)));
        assertEquals(today + 86_400_000L, AlarmScheduler.INSTANCE.getNextTriggerTime(new Alarm(1L, 0L)));

        Context context = RuntimeEnvironment.getApplication();
        // The fifth argument sets isEnabled false; no next alarm clock afterwards means none was
        // set.
        AlarmScheduler.INSTANCE.scheduleAlarm(context, new Alarm(1L, 0L, null, null, false));
        assertNull(((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock());
    }
}
