package app.gallery

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dalrerio.commons.extensions.toast
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/**
 * Opens the media in another app (ACTION_VIEW with the Uri's type), through the system chooser
 * when [forceChooser] is set; [grantRead] lets that app read the Uri.
 */
fun openMedia(activity: Activity, uri: Uri, forceChooser: Boolean, grantRead: Boolean) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, activity.contentResolver.getType(uri) ?: "*/*")
        if (grantRead) addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    try {
        activity.startActivity(if (forceChooser) Intent.createChooser(intent, activity.getString(R.string.open_with)) else intent)
    } catch (e: ActivityNotFoundException) {
        activity.toast(R.string.no_app_found)
    }
}
