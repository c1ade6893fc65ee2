/*
 * Path and text helpers: file names, image detection by extension, MIME types, lenient integers
 * and readable storage paths. toReadablePath swaps a leading internal-storage root or SD-card
 * volume root for a localized label.
 */
package com.dalrerio.commons.extensions

import android.content.Context
import android.os.Environment
import android.webkit.MimeTypeMap
import com.smart.player.music.videoplayer.hd.video.player.cn.R

private val photoExtensions = arrayOf(".jpg", ".png", ".jpeg", ".bmp", ".webp", ".heic", ".heif", ".gif", ".avif")

fun String.getFilenameFromPath() = substringAfterLast('/')

/**
 * Matches by case-insensitive suffix, so "A.JPG" counts but "a.jpg.txt" does not.
 */
fun String.isImagePath() = photoExtensions.any { endsWith(it, true) }

fun String.isImageFile() = isImagePath()

/** The MIME type from the file extension, "" when unknown. */
fun String.getMimeType() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(substringAfterLast('.', "").lowercase()) ?: ""

/**
 * " 12 " gives 12, while blank or non-numeric text such as "12a" gives 0.
 */
fun String.toIntValue() = trim().toIntOrNull() ?: 0

private val sdCardRoot = Regex("^/storage/[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}")

/** The path with its storage root named: "Internal storage/DCIM/a.jpg", "SD card/DCIM/a.jpg". */
fun String.toReadablePath(context: Context): String {
    val internal = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')
    return when {
        startsWith(internal) -> context.getString(R.string.internal) + removePrefix(internal)
        // Only the first volume root such as /storage/1A2B-3C4D is replaced; the rest of the path
        // stays as it is.
        sdCardRoot.containsMatchIn(this) -> sdCardRoot.replaceFirst(this, context.getString(R.string.sd_card))
        else -> this
    }
}
