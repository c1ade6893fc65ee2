package com.dalrerio.commons.extensions

import android.content.Context
import android.net.Uri
import java.io.File

/** Whether the file exists; content Uris are checked by opening them. The app keeps no USB (OTG) access, so [otgPathToUse] is not used. */
@JvmOverloads
fun Context.filePathExists(path: String, @Suppress("UNUSED_PARAMETER") otgPathToUse: String? = null): Boolean {
    if (!path.startsWith("content://")) return File(path).exists()
    return try {
        contentResolver.openInputStream(Uri.parse(path))?.use { true } ?: false
    } catch (e: Exception) {
        false
    }
}

/** True for paths on a named storage root, which read better as toReadablePath gives them. */
fun Context.needsReadablePath(path: String) = path.toReadablePath(this) != path
