// Stands in for the ads SDK's reward dialog that App.companion.getAdsDialog() hands out: it shows no
// ad and unlocks nothing (no UnlockEvent is posted); open() only opens the app's store page.
package com.dalrerio.player.ads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalrerio.commons.extensions.getStoreUrl
import com.dalrerio.commons.extensions.toast
import com.smart.player.music.videoplayer.hd.video.player.cn.R

class AdsDialog(private val context: Context) {
    fun open() {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getStoreUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            context.toast(R.string.no_app_found)
        }
    }

    fun dismiss() {
    }
}
