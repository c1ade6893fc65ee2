package com.dalrerio.commons.dialogs

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.appcompat.app.AlertDialog
import com.dalrerio.commons.extensions.formatAsResolution
import com.dalrerio.commons.extensions.formatDate
import com.dalrerio.commons.extensions.formatSize
import com.dalrerio.commons.extensions.getFilenameFromPath
import com.dalrerio.commons.extensions.getFilenameFromUri
import com.dalrerio.commons.extensions.getResolution
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import java.io.File

/**
 * The properties of a file, given as a path or a content Uri string: its name, path, size, date and,
 * for images and videos, resolution.
 */
class FileDetailsDialog(activity: Activity, path: String) {
    init {
        val uri = Uri.parse(path)
        var name = path.getFilenameFromPath()
        var size = File(path).length()
        var date = File(path).lastModified()
        if (uri.scheme == "content") {
            name = activity.getFilenameFromUri(uri)
            activity.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    size = it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
                    date = it.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED).let { column -> if (column < 0) 0 else it.getLong(column) * 1000 }
                }
            }
        }
        val rows = listOf(R.string.file_name to name, R.string.path to path, R.string.size to size.formatSize(),
            R.string.last_modified to date.takeIf { it > 0 }?.formatDate(activity),
            R.string.resolution to activity.getResolution(path)?.formatAsResolution())
        AlertDialog.Builder(activity)
            .setTitle(R.string.properties)
            .setMessage(rows.filter { it.second != null }.joinToString("\n") { activity.getString(it.first) + ": " + it.second })
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
