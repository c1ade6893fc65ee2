/*
 * A photo editor screen. onCreate queries photos sorted by date into a strip, and picking one
 * decodes it, scales it to fit the canvas and builds one filtered thumbnail per filter for a
 * second strip. Picking a filter puts that filter, applied to the scaled photo, behind the canvas.
 * Saving inserts a new PNG row into MediaStore's images, writes the canvas bitmap to it and posts
 * a refresh event.
 */
package com.dalrerio.player.activities

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FilterAdapter
import app.adapters.PhotoStripAdapter
import app.gallery.FilterItem
import app.gallery.FilterPipeline
import app.gallery.RefreshPhotosEvent
import app.gallery.getAppPreferences
import app.media.MediaStoreQuery
import app.media.MediaType
import app.media.SortDefaults
import app.media.SortSettings
import com.dalrerio.commons.extensions.showErrorToast
import com.dalrerio.commons.extensions.toast
import com.dalrerio.player.widget.EditorDrawCanvas
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import com.zomato.photofilters.imageprocessors.Filter
import org.greenrobot.eventbus.EventBus

/**
 * The photo editor: a photo picked in the strip is drawn on with the saved brush size and colour,
 * filtered from the filter strip and saved as a copy to Pictures.
 */
class EditActivity : AppCompatActivity() {
    private lateinit var canvas: EditorDrawCanvas
    /**
     * The filter callback indexes this list by its position in the strip, so the strip's items and
     * this list must stay in the same order.
     */
    private val filters = arrayListOf(
        Filter("Original", ColorMatrix()),
        Filter("Mono", ColorMatrix().apply { setSaturation(0f) }),
        Filter("Sepia", ColorMatrix(floatArrayOf(.393f, .769f, .189f, 0f, 0f, .349f, .686f, .168f, 0f, 0f, .272f, .534f, .131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f))),
        Filter("Invert", ColorMatrix(floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f))))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)
        canvas = findViewById(R.id.editor_canvas)
        canvas.setBrushSize(getAppPreferences().lastEditorBrushSize)
        findViewById<View>(R.id.editor_undo).setOnClickListener { canvas.undo() }
        findViewById<View>(R.id.editor_save).setOnClickListener { saveImage() }
        // The paths are copied into a list that the strip callback indexes by position, so a tap
        // always maps to the matching path.
        val photos = ArrayList(MediaStoreQuery.query(contentResolver, MediaType.PHOTOS, SortSettings.ByDate(SortDefaults.Field.DEFAULT)).map { it.path })
        val itemSize = resources.getDimensionPixelSize(R.dimen.portrait_photos_stripe_height)
        findViewById<RecyclerView>(R.id.editor_photos).adapter = PhotoStripAdapter(this, photos, itemSize) { position, _ -> loadPhoto(photos[position], itemSize) }
    }

    /** Fits the photo into the canvas and fills the filter strip with its filtered thumbnails. */
    private fun loadPhoto(path: String, thumbSize: Int) {
        // A file that cannot be decoded shows an error toast and leaves the canvas unchanged.
        val photo = BitmapFactory.decodeFile(path) ?: return toast(R.string.unknown_error_occurred)
        // The smaller ratio fits the whole photo: a 4000x3000 photo on a 1080x1500 canvas takes
        // min(0.27, 0.5) = 0.27 and becomes 1080x810.
        val scale = minOf(canvas.width.toFloat() / photo.width, canvas.height.toFloat() / photo.height)
        val fitted = Bitmap.createScaledBitmap(photo, (photo.width * scale).toInt(), (photo.height * scale).toInt(), true)
        canvas.setBackgroundBitmap(fitted)
        val pipeline = FilterPipeline()
        // Each thumbnail is a square crop of the scaled photo, not of the original file, so it
        // matches what the canvas shows.
        filters.forEach { pipeline.addFilterItem(FilterItem(ThumbnailUtils.extractThumbnail(fitted, thumbSize, thumbSize), it)) }
        findViewById<RecyclerView>(R.id.editor_filters).adapter = FilterAdapter(this, pipeline.applyFilters()) { position ->
            canvas.setBackgroundBitmap(filters[position].processFilter(fitted))
        }
    }

    private fun saveImage() {
        val values = ContentValues().apply {
            // The timestamp gives each save its own display name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "edited_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH is set only from Android 10, where that column exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        try {
            // A null Uri or stream throws from !!, and the catch reports it with an error toast.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            // The quality of 100 has no effect on PNG, which is lossless; use closes the stream
            // after writing.
            contentResolver.openOutputStream(uri)!!.use { canvas.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            toast(R.string.file_saved)
            // The event is posted only after the write succeeds, so subscribers hear of the new
            // file only once it exists.
            EventBus.getDefault().post(RefreshPhotosEvent(true))
        } catch (e: Exception) {
            showErrorToast(e)
        }
    }
}
