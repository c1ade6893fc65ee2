package com.dalrerio.player.fragments

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import com.dalrerio.commons.extensions.showErrorToast
import com.dalrerio.commons.extensions.toast
import com.dalrerio.player.App
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import app.gallery.RefreshPhotosEvent
import org.greenrobot.eventbus.EventBus
import java.io.ByteArrayOutputStream
import java.io.File

internal class MediaStoreSaveTask(
    private val name: String,
    private val bitmap: Bitmap,
    private val fragment: ForYouPlayerFragment,
) {
    /**
     * Uses requireActivity for toasts, which throws if the fragment is detached when a toast is
     * shown.
     */
    suspend operator fun invoke() {
        val resolver = App.companion.context.getContentResolver()

        // The entry stays pending until the image bytes have been written
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separatorChar + "TikPlayer")
            // DATE_ADDED is stored in seconds, hence the division of the millisecond clock by
            // 1000; DATE_TAKEN is in milliseconds.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // Insert can yield a null uri; the !! below then throws inside the try, so that case ends
        // in the error toast.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // The whole image is compressed into memory first; the quality value 100 has no effect
            // on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            resolver.openOutputStream(uri!!)!!.use { outputStream ->
                outputStream.write(byteArrayOutputStream.toByteArray())
                outputStream.flush()
            }

            fragment.requireActivity().toast(R.string.file_saved)

        } catch (e: Exception) {
            e.printStackTrace()
            fragment.requireActivity().showErrorToast(e)
            // A failed write leaves no broken entry behind.
            if (uri != null) resolver.delete(uri, null, null)
        } finally {
            // Cleared so the update changes only IS_PENDING.
            contentValues.clear()
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            // Setting IS_PENDING back to 0 is what makes the finished image visible to other apps.
            if (uri != null) resolver.update(uri, contentValues, null, null)
        }
        // Posted whether the save succeeded or failed, so listeners refresh either way.
        EventBus.getDefault().post(RefreshPhotosEvent(true))
    }
}
