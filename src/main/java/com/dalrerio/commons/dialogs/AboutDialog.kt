/*
 * Builds and shows an AlertDialog as soon as it is constructed, keeping no reference to it.
 * callback fires on any dismissal, whether by button or cancel.
 */
package com.dalrerio.commons.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/** Shows the app's name and version; [callback] runs when it closes. */
class AboutDialog(activity: Activity, callback: () -> Unit) {
    init {
        // Reads the installed package's own version name.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(activity.getString(R.string.version_name, version))
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener { callback() }
            .show()
    }
}
