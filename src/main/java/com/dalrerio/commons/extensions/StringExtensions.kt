package com.dalrerio.commons.extensions

import java.io.File

/** A cache key that changes when the file changes: its path and modification time. */
fun String.getFileKey(): String {
    val file = File(this)
    return "${file.absolutePath}${file.lastModified()}"
}
