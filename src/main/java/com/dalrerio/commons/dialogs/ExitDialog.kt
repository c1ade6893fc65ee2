package com.dalrerio.commons.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/** Asks whether to leave the app: OK finishes the activity, cancel keeps it. */
class ExitDialog(activity: Activity) {
    init {
        AlertDialog.Builder(activity)
            .setMessage(R.string.exit_app_question)
            .setPositiveButton(R.string.ok) { _, _ -> activity.finish() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
