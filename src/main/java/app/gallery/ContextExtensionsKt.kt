/*
 * Context extensions for display settings, audio, preferences and media lookups by content Uri.
 * The Uri helpers turn every failure into null after printing the stack trace.
 */
@file:JvmName("ContextExtensionsKt")

package app.gallery

import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.dalrerio.commons.extensions.config
import com.dalrerio.commons.extensions.getStringValue
import com.dalrerio.commons.extensions.isDefaultMode
import com.dalrerio.commons.extensions.toIntValue

@Suppress("unused")
val Context.navigationBarHeight: Int get()=  if (isDefaultMode()) -1 else config.navigationBarHeight

/**
 * The service is looked up again on each access; nothing is cached.
 */
val Context.audioManager: AudioManager get()=  getSystemService(Context.AUDIO_SERVICE) as AudioManager

/**
 * Every call creates a new AppPreferences instance.
 */
fun Context.getAppPreferences(): AppPreferences = AppPreferences(applicationContext)

fun Context.getFilePathFromUri(uri: Uri): String? {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    try {
        // use closes the cursor even on the early return. No cursor, no rows or any exception all
        // yield null.
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getStringValue(MediaStore.Images.Media.DATA)
            }
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    return null
}

fun Context.getVideoDimensions(videoUri: Uri): Point? {
     var descriptor: ParcelFileDescriptor? = null
     val metaRetriever = MediaMetadataRetriever()
     return try {
        descriptor = contentResolver.openFileDescriptor(videoUri, "r")
        val video = descriptor?.fileDescriptor
        metaRetriever.setDataSource(video)
        val frameAtTime = metaRetriever.getFrameAtTime()
        // A missing width or height fails the !!, which ends in the catch and returns null.
        val videoWidth = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toIntValue()
        val videoHeight = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toIntValue()
        // A portrait first frame with landscape metadata swaps the sides: metadata of 1920 x 1080
        // with a frame taller than wide gives Point(1080, 1920).
        if (frameAtTime != null && frameAtTime.height > frameAtTime.width && videoWidth > videoHeight){
            Point(videoHeight, videoWidth)
        }else{
            Point(videoWidth, videoHeight)
        }
    }catch (e:Exception){
         e.printStackTrace()
         null
    } finally {
         descriptor?.close()
         metaRetriever.release()
    }
}
