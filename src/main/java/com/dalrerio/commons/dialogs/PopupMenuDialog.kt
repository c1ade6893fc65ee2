package com.dalrerio.commons.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.dalrerio.commons.extensions.openPath
import com.dalrerio.commons.extensions.shareFile
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/** The "more" menu of the file at [path]: open it with another app, share it, or show its properties. */
class PopupMenuDialog(activity: Activity, path: String) {
    init {
        val actions = arrayOf(R.string.open_with, R.string.share, R.string.properties).map { activity.getString(it) }
        AlertDialog.Builder(activity)
            .setItems(actions.toTypedArray<CharSequence>()) { _, which ->
                when (which) {
                    0 -> activity.openPath(path, true, activity.packageName)
                    1 -> activity.shareFile(path, activity.packageName)
                    else -> FileDetailsDialog(activity, path)
                }
            }
            .show()
    }
}
