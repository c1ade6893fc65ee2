package com.dalrerio.commons.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import models.Alarm

object NotificationHelper {
    const val CHANNEL_ID = "alarm_notification"

    /** The vibration pattern of alarm notifications (off, on, off, on … in ms). */
    val vibrationPattern = longArrayOf(0, 500, 300, 500)

    /** Creates the alarm channel (Android 8+), with the alarm's sound and vibration. */
    fun prepareChannel(context: Context, alarm: Alarm) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.alarm_channel), NotificationManager.IMPORTANCE_HIGH)
        val sound = alarm.soundUri?.let { Uri.parse(it) } ?: DefaultSoundHelper.getDefaultUri(context)
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
        channel.setSound(if (alarm.playSound) sound else null, attributes)
        channel.enableVibration(alarm.vibrate)
        if (alarm.vibrate) channel.vibrationPattern = vibrationPattern
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }
}

object DefaultSoundHelper {
    /** The user's alarm sound, else the default notification sound. */
    fun getDefaultUri(context: Context): Uri =
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM) ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
}
