/*
 * Schedules and cancels one system alarm clock per Alarm, keyed by the alarm's id. scheduleAlarm
 * always cancels first, stops there for disabled alarms, and otherwise gets the trigger time from
 * getNextTriggerTime. The broadcast PendingIntent fires the alarm, and the activity PendingIntent
 * is the one the system shows for the alarm clock. Both use the id as request code and take their
 * flags from getPendingIntentFlags.
 */
package app.gallery

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dalrerio.commons.helpers.TimeHelper
import com.dalrerio.player.activities.MainActivity
import com.dalrerio.player.receivers.AlarmNotificationReceiver
import models.Alarm
import java.util.GregorianCalendar

object AlarmScheduler {
    private val DAY_LABELS = listOf("S", "M", "T", "W", "T", "F", "S")

    private fun createOpenAppIntent(context: Context, alarm: Alarm): PendingIntent {
        val intent = Intent(context.applicationContext, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("alarm_id", alarm.id)
        // The request code alarm.id.toInt() keeps each alarm's PendingIntent distinct from the
        // others.
        return PendingIntent.getActivity(
            context.applicationContext,
            alarm.id.toInt(),
            intent,
            getPendingIntentFlags()
        )
    }

    private fun createAlarmReceiverIntent(context: Context, alarm: Alarm): PendingIntent {
        val intent =
            Intent(context.applicationContext, AlarmNotificationReceiver::class.java)
                .putExtra("alarm_id", alarm.id)
        return PendingIntent.getBroadcast(
            context.applicationContext,
            alarm.id.toInt(),
            intent,
            getPendingIntentFlags()
        )
    }

    fun cancelAlarm(context: Context, alarm: Alarm) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // This matches the scheduled alarm because createAlarmReceiverIntent rebuilds the same
        // component and request code; extras play no part in the match.
        alarmManager.cancel(createAlarmReceiverIntent(context, alarm))
    }

    /**
     * 取消已安排的较早警报并安排一个新警报
     */
    fun scheduleAlarm(context: Context, alarm: Alarm) {
        // cancel the previous already scheduled alarm, so we can schedule a fresh one with fresh alarm clock data
        cancelAlarm(context, alarm)

        // Because the cancel runs before this check, disabling an alarm also removes its pending
        // trigger.
        if (!alarm.isEnabled) {
            return
        }

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val clockInfo = AlarmManager.AlarmClockInfo(getNextTriggerTime(alarm), createOpenAppIntent(context, alarm))
        try {
            alarmManager.setAlarmClock(clockInfo, createAlarmReceiverIntent(context, alarm))
        } catch (e: Exception) {
            e.printStackTrace()
            // Without the right to exact alarms, the alarm is still set, to go off about then.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, clockInfo.triggerTime, createAlarmReceiverIntent(context, alarm))
        }
    }

    /**
     * 计算下一次闹铃的触发时间
     */
    fun getNextTriggerTime(alarm: Alarm): Long {
        val now = GregorianCalendar()
        now.time = TimeHelper.currentDate()
        now.set(GregorianCalendar.HOUR_OF_DAY, 0)
        now.set(GregorianCalendar.MINUTE, 0)
        now.set(GregorianCalendar.SECOND, 0)
        now.set(GregorianCalendar.MILLISECOND, 0)
        // The trigger is midnight today plus timeOfDay in milliseconds, so 25,200,000 gives 07:00
        // today.
        now.add(GregorianCalendar.MILLISECOND, (alarm.timeOfDay).toInt())
        val alarmTime = now.time.time

        // A time already past moves one day ahead: at 09:30, an alarm for 07:00 triggers tomorrow
        // at 07:00. A time equal to now stays today.
        if (alarmTime < TimeHelper.currentDate().time) {
            now.add(GregorianCalendar.HOUR_OF_DAY, 24)
        }

        return now.timeInMillis
    }

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
     */
    fun getPendingIntentFlags() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
}
