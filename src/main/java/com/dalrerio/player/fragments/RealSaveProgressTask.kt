package com.dalrerio.player.fragments

import android.graphics.Bitmap
import android.widget.ProgressBar
import com.dalrerio.commons.extensions.beGone
import com.dalrerio.commons.extensions.beVisible
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RealSaveProgressTask(
    private val fragment: ForYouPlayerFragment,
    private val name: String,
    private val bitmap: Bitmap,
) {
    suspend operator fun invoke() {
        val progressBar = fragment.findCachedViewByIdOrNull(R.id.progress) as ProgressBar
        progressBar.beVisible()

        // withContext suspends here, so the bar is hidden only after the save, including its error
        // handling, has returned.
        withContext(Dispatchers.IO) {
            MediaStoreSaveTask(name, bitmap, fragment).invoke()
        }

        fragment.findCachedViewByIdOrNull(R.id.progress).apply {
            (this as ProgressBar).beGone()
        }
    }
}
