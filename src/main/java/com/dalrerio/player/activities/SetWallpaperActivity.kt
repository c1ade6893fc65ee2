package com.dalrerio.player.activities

import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.dalrerio.commons.extensions.toast
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/**
 * Hands the image in the intent's data (a content Uri) to the system's crop-and-set-wallpaper
 * screen and passes its result back: RESULT_OK when the wallpaper was set.
 */
class SetWallpaperActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val cropAndSet = Intent(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, intent.data)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivityForResult(cropAndSet, CROP_AND_SET)
        } catch (e: ActivityNotFoundException) {
            toast(R.string.no_app_found)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode)
        finish()
    }

    companion object {
        private const val CROP_AND_SET = 1
    }
}
