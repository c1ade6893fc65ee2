package com.dalrerio.commons.extensions

import android.content.Context
import androidx.exifinterface.media.ExifInterface
import java.text.SimpleDateFormat
import java.util.Locale

private fun ExifInterface.attribute(tag: String) = getAttribute(tag)?.trim().orEmpty()

/** When the photo was taken, in the device's date format; "" when the EXIF has no valid date. */
fun ExifInterface.getDateTaken(context: Context): String {
    val dateTime = attribute(ExifInterface.TAG_DATETIME_ORIGINAL).ifEmpty { attribute(ExifInterface.TAG_DATETIME) }
    return try {
        SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH).parse(dateTime)!!.time.formatDate(context)
    } catch (e: Exception) {
        ""
    }
}

/** "Make Model", or "" without a make. */
fun ExifInterface.getCameraModel(): String {
    val make = attribute(ExifInterface.TAG_MAKE)
    return if (make.isEmpty()) "" else "$make ${attribute(ExifInterface.TAG_MODEL)}".trim()
}

/** Aperture, focal length, exposure time and ISO, e.g. "F/1.8  4mm  1/120s  ISO-100". */
fun ExifInterface.getExifProperties(): String {
    val parts = ArrayList<String>()
    attribute(ExifInterface.TAG_F_NUMBER).takeIf { it.isNotEmpty() }?.let { parts.add("F/" + it.trimEnd('0').trimEnd('.')) }
    if (getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0) > 0) parts.add("${Math.round(getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0))}mm")
    val exposure = getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 0.0)
    if (exposure > 0) parts.add(if (exposure >= 1) "${exposure}s" else "1/${Math.round(1 / exposure)}s")
    attribute(ExifInterface.TAG_ISO_SPEED_RATINGS).takeIf { it.isNotEmpty() }?.let { parts.add("ISO-$it") }
    return parts.joinToString("  ")
}
