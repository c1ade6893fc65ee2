package com.dalrerio.player.fragments

import com.dalrerio.commons.extensions.toast
import com.smart.player.music.videoplayer.hd.video.player.cn.R

internal class ShowFileSavedToast(
    private val fragment: ForYouPlayerFragment,
) : () -> Unit {
    private fun showFileSavedToast() {
        // requireActivity throws if the fragment is no longer attached to an activity.
        fragment.requireActivity().toast(R.string.file_saved)
    }

    override fun invoke() = showFileSavedToast()
}
