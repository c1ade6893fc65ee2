package com.dalrerio.commons.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/** Opens the app's store page with a plain intent; nothing is bought here. */
fun Activity.openProVersion() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl())))
    } catch (e: ActivityNotFoundException) {
        toast(R.string.no_app_found)
    }
}

fun launchRemoveAds(activity: Activity) = activity.openProVersion()
