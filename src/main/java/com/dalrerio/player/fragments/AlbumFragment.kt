package com.dalrerio.player.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.media.MediaItem
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/**
 * The photo page of the viewer: the item's image, zoomable. A tap toggles the viewer's controls and
 * a quick swipe down reaches the listener through handleSwipeGesture.
 */
class AlbumFragment : MediaFragment() {
    override fun getLayoutId() = R.layout.fragment_album

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val media = requireArguments().getParcelable<MediaItem>("gallery_media")!!
        val image = view.findViewById<SubsamplingScaleImageView>(R.id.album_image)
        image.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        image.setImage(ImageSource.uri(media.uri))
        image.setOnClickListener { listener?.toggleControls() }
        image.setOnTouchListener { _, event ->
            handleSwipeGesture(event)
            false
        }
    }

    companion object {
        /**
         * The media goes in under "gallery_media", as for the video pages.
         */
        fun newInstance(media: MediaItem): AlbumFragment {
            val fragment = AlbumFragment()
            val args = Bundle()
            args.putParcelable("gallery_media", media)
            fragment.arguments = args
            return fragment
        }
    }
}
