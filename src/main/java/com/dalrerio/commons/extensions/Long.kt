package com.dalrerio.commons.extensions

import android.content.Context
import android.text.format.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
fun Int.formatDuration(): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%d:%02d", minutes, seconds)
}

/** Bytes as "0 B", "1.5 kB", "12.3 MB"… */
fun Long.formatSize(): String {
    if (this <= 0) return "0 B"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    val group = minOf((Math.log10(toDouble()) / Math.log10(1024.0)).toInt(), units.size - 1)
    return "${DecimalFormat("#,##0.#").format(this / Math.pow(1024.0, group.toDouble()))} ${units[group]}"
}

/** Milliseconds as a date and time in the given patterns, else in the device's formats, e.g. "12/31/2023 11:59 PM". */
@JvmOverloads
fun Long.formatDate(context: Context, dateFormat: String? = null, timeFormat: String? = null): String {
    val date = if (dateFormat == null) DateFormat.getDateFormat(context) else SimpleDateFormat(dateFormat, Locale.getDefault())
    val time = if (timeFormat == null) DateFormat.getTimeFormat(context) else SimpleDateFormat(timeFormat, Locale.getDefault())
    return "${date.format(this)} ${time.format(this)}"
}
