package com.dalrerio.player.fragments

import android.graphics.Bitmap
import android.os.Environment
import com.dalrerio.commons.extensions.showErrorToast
import com.dalrerio.commons.extensions.scanPaths
import app.gallery.RefreshPhotosEvent
import org.greenrobot.eventbus.EventBus
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

internal class SaveImageToFileTask(
    private val name: String,
    private val bitmap: Bitmap,
    private val fragment: ForYouPlayerFragment,
) {
    suspend operator fun invoke() {
        val myDir = File(Environment.getExternalStorageDirectory(), "TikPlayer/")
        if (!myDir.exists()) myDir.mkdirs()

        // The name is used as given, so it must carry any extension; an existing file with that
        // name is overwritten.
        val file = File(myDir, name)

        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            FileOutputStream(file.absolutePath).use { stream ->
                stream.write(byteArrayOutputStream.toByteArray())
                stream.flush()
            }

            fragment.requireActivity().scanPaths(listOf(file.absolutePath)) {
                ShowFileSavedToast(fragment).invoke()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            fragment.requireActivity().showErrorToast(e)
        }
        // Posted after success or failure alike.
        EventBus.getDefault().post(RefreshPhotosEvent(true))
    }
}
