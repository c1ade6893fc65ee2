/*
 * Captures a bitmap of the current media: the live frame from the video TextureView when the
 * fragment is prepared and its surface exists, otherwise the media thumbnail loaded through Glide.
 */
package com.dalrerio.player.fragments

import android.graphics.Bitmap
import android.view.TextureView
import com.bumptech.glide.Glide
import com.smart.player.music.videoplayer.hd.video.player.cn.R

internal class CaptureBitmapTask(
    private val fragment: ForYouPlayerFragment,
) {
    suspend operator fun invoke(): Bitmap? {
        var bitmap: Bitmap? = null
        // Prefer the current video frame; otherwise load the image through Glide
        if (fragment.isPreparedState()
            && fragment.findCachedViewByIdOrNull(R.id.video_surface) != null
            && (fragment.findCachedViewByIdOrNull(R.id.video_surface) as TextureView).surfaceTexture != null
        ) {
            // getBitmap copies the frame currently shown on the surface.
            bitmap = (fragment.findCachedViewByIdOrNull(R.id.video_surface) as TextureView).getBitmap()
        } else {
            try {
                val future = Glide.with(fragment.requireContext())
                    .asBitmap()
                    .load(fragment.media!!.thumbnail)
                    .submit()
                // get() waits for Glide to finish; any failure is printed and leaves the result
                // null.
                bitmap = future.get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bitmap
    }
}
