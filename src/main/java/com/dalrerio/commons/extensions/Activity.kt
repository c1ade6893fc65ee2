package com.dalrerio.commons.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dalrerio.commons.dialogs.PasswordDialog
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/** Launch bookkeeping: the app id and the run count. */
fun Activity.appLaunched(appId: String) {
    baseConfig.appId = appId
    baseConfig.appRunCount++
}

/** With the app lock on, asks for the password and reports whether it matched; without it, reports success at once. */
fun Activity.handleAppPasswordProtection(callback: (success: Boolean) -> Unit) {
    if (baseConfig.isAppPasswordProtectionOn) {
        PasswordDialog(this, baseConfig.passwordHash, baseConfig.protectionType) { _, _, success -> callback(success) }
    } else {
        callback(true)
    }
}

private fun Activity.systemBars() = WindowCompat.getInsetsController(window, window.decorView)

/** Hides the status and navigation bars; immersive ones come back for a moment on a swipe. */
@JvmOverloads
fun Activity.hideSystemUI(isImmersive: Boolean = false) {
    systemBars()?.apply {
        systemBarsBehavior = if (isImmersive) WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        else WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

@JvmOverloads
fun Activity.showSystemUI(@Suppress("UNUSED_PARAMETER") isImmersive: Boolean = false) {
    systemBars()?.show(WindowInsetsCompat.Type.systemBars())
}

private fun Activity.startChooser(intent: Intent, titleId: Int) {
    try {
        startActivity(Intent.createChooser(intent, getString(titleId)))
    } catch (e: ActivityNotFoundException) {
        toast(R.string.no_app_found)
    } catch (e: Exception) {
        showErrorToast(e)
    }
}

/** Shares the file through the "<applicationId>.provider" FileProvider. */
fun Activity.sharePath(path: String, applicationId: String) {
    val uri = getFilePublicUri(path, applicationId) ?: return toast(R.string.unknown_error_occurred)
    val intent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_STREAM, uri)
        type = path.getMimeType().ifEmpty { "*/*" }
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startChooser(intent, R.string.share_via)
}

fun Activity.shareFile(path: String, applicationId: String) = sharePath(path, applicationId)

/** Opens the file in another app, through a chooser when forceChooser is set. */
fun Activity.openPath(path: String, forceChooser: Boolean, applicationId: String) {
    val uri = getFilePublicUri(path, applicationId) ?: return toast(R.string.unknown_error_occurred)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, path.getMimeType().ifEmpty { "*/*" })
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    if (forceChooser) {
        startChooser(intent, R.string.open_with)
    } else try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        toast(R.string.no_app_found)
    }
}
