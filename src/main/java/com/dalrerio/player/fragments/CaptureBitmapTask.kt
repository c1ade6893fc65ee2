package com.dalrerio.player.fragments

import android.graphics.Bitmap
import android.view.TextureView
import com.bumptech.glide.Glide
import ids.ViewIds

internal class CaptureBitmapTask(
    private val fragment: ForYouPlayerFragment,
) {
    suspend operator fun invoke(): Bitmap? {
        var bitmap: Bitmap? = null
        // Prefer the current video frame; otherwise load the image through Glide
        if (fragment.isPreparedState()
            && fragment.findCachedViewByIdOrNull(ViewIds.textureView) != null
            && (fragment.findCachedViewByIdOrNull(ViewIds.textureView) as TextureView).surfaceTexture != null
        ) {
            bitmap = (fragment.findCachedViewByIdOrNull(ViewIds.textureView) as TextureView).getBitmap()
        } else {
            try {
                val future = Glide.with(fragment.requireContext())
                    .asBitmap()
                    .load(fragment.media!!.thumbnail)
                    .submit()
                // get() blocks until Glide finishes and must not run on the main thread; any
                // failure leaves the bitmap null.
                bitmap = future.get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bitmap
    }
}
