package com.dalrerio.player.fragments

import androidx.fragment.app.FragmentActivity
import app.gallery.getVideoDimensions

internal class PointCapture(
    private val activity: FragmentActivity,
    private val fragment: ForYouPlayerFragment,
) : () -> Unit {
    override fun invoke() {
        val media = fragment.media!!
        val p = activity.getVideoDimensions(media.uri)
        if (p != null) {
            fragment.videoSize.x = p.x
            fragment.videoSize.y = p.y
            // Runs updateVideoSize on the handler's thread once both fields are set; when
            // dimensions can't be read nothing changes.
            fragment.handler.post { fragment.updateVideoSize() }
        }
    }
}
