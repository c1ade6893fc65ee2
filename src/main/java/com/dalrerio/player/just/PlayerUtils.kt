package com.dalrerio.player.just

import com.google.android.exoplayer2.Format

object PlayerUtils {
    /** True when the video, turned by its rotation, is taller than wide. */
    fun isPortraitVideo(format: Format?): Boolean {
        if (format == null) return false
        return if (format.rotationDegrees % 180 == 0) format.height > format.width else format.width > format.height
    }
}
