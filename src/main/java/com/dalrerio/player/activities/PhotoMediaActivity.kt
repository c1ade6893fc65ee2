/*
 * Shows the media of one album in a grid and reloads it whenever the sort order changes or a media
 * item is deleted. The static start method packs the album id, label and media type into intent
 * extras, and onCreate reads them back. refreshListData queries the media store on the lifecycle
 * scope, wraps each result in a PhotoGridAdapter row and hands the rows to the base activity. The
 * sort dialog keeps two fields in step: sortOrder is the selected dialog id and sortMode is the
 * query setting built from it.
 */
package com.dalrerio.player.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.DeleteMediaEvent
import app.gallery.DisplayFileNamesEvent
import app.gallery.PhotoGridAdapter
import app.gallery.SortOrder
import app.gallery.ViewTypeAdapter
import app.gallery.getAppPreferences
import com.dalrerio.commons.dialogs.RadioGroupDialog
import com.dalrerio.commons.extensions.launchRemoveAds
import com.dalrerio.commons.extensions.toast
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import items.AdapterEvent
import items.ListItem
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import models.RadioItem
import com.dalrerio.commons.activities.BaseActivity
import app.media.MediaStoreQuery
import app.media.MediaType
import app.media.SortDirection
import app.media.SortSettings

class PhotoMediaActivity: BaseActivity() {
    /**
     * Starts as date descending to match sortOrder below, and changes only in the sort dialog
     * callback.
     */
    private var sortMode: SortSettings = SortSettings.ByDate(SortDirection.Descending)

    private var albumId: Long = 0L
    private var albumLabel: String? = null
    private var mediaType: Int = MediaType.BOTH.id
    private var sortOrder = SortOrder.DATE_DESCENDING.id

    companion object Launcher {
        /**
         * Starts a new photo album activity
         * @param albumId the selected album id
         * @param albumLabel the selected album label
         * @param mediaType the type of media to filter out (photo, videos, both)
         */
        fun start(context: Context, albumId: Long, albumLabel: String, mediaType: Int) {
            context.startActivity(Intent(context, PhotoMediaActivity::class.java).apply {
                putExtra("photo_album_id", albumId)
                putExtra("photo_album_label", albumLabel)
                putExtra("media_type_id", mediaType)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate so any override reached during the base setup
        // already sees the album id, label and media type. A missing id falls back to 0 and a
        // missing type to BOTH.
        albumId       = intent.getLongExtra("photo_album_id", 0L)
        albumLabel    = intent.getStringExtra("photo_album_label")
        mediaType     = intent.getIntExtra("media_type_id", MediaType.BOTH.id)
        super.onCreate(savedInstanceState)
        updateSpanCount()

        // eventually set a custom title
        albumLabel?.let {
            setTitle(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_media, menu)
        updateMenuItemColors(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sort                 -> showSortDialog()
            R.id.toggle_filename      -> toggleFilenameVisibility()
            R.id.remove_ads -> launchRemoveAds(this)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDataSetReady() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
    }

    /**
     * Displays a sort dialog
     */
    private fun showSortDialog() {
        val items = ArrayList<RadioItem>().apply {
            SortOrder.VALUES.forEach { sort ->
                add(RadioItem(sort.id, sort.label))
            }
        }

        RadioGroupDialog(
            activity = this@PhotoMediaActivity,
            items = items,
            checkedItemId = sortOrder,
            titleId = R.string.sort_by
        ) { selectedId ->
            // save selected sort option and reload data
            SortOrder.VALUES.forEach { order ->
                if (selectedId is Int && order.id == selectedId) {
                    // Only an Int that matches a known SortOrder id is stored, so any other
                    // selection keeps the previous order.
                    sortOrder = selectedId
                }
            }

            // There is no else branch, so an id outside the four listed orders leaves sortMode
            // unchanged while the list is still reloaded.
            when (sortOrder) {
                SortOrder.DATE_DESCENDING.id -> sortMode = SortSettings.ByDate(SortDirection.Descending)
                SortOrder.DATE_ASCENDING.id  -> sortMode = SortSettings.ByDate(SortDirection.Ascending)
                SortOrder.NAME_DESCENDING.id -> sortMode = SortSettings.ByName(SortDirection.Descending)
                SortOrder.NAME_ASCENDING.id  -> sortMode = SortSettings.ByName(SortDirection.Ascending)
            }

            refreshListData()
        }
    }

    /**
     * Toggles filenames visibility for the grid and updates the database flag
     */
    private fun toggleFilenameVisibility() {
        // Flips the stored preference, so the grid rows, the preference and the posted event all
        // carry the same new value.
        val displayFileNames = !getAppPreferences().getDisplayFileNames()
        getAppPreferences().setDisplayFileNames(displayFileNames)

        // update all grids
        items.forEachIndexed { index, listItem ->
            (listItem as? PhotoGridAdapter)?.setDisplayFileNames(displayFileNames)
        }
        // Each row is updated in place, so the whole adapter is redrawn instead of reloading from
        // the media store.
        adapter.notifyDataSetChanged()

        // inform others about filenames visibility
        EventBus.getDefault().post(DisplayFileNamesEvent(displayFileNames))
    }

    /**
     * Sets a new grid layout whose number of columns depends on the orientation
     */
    private fun updateSpanCount() {
        // Landscape uses 6 columns and portrait uses 3. With a span size of 1, each item fills one
        // cell, so a portrait row holds 3 items.
        val columnCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            6
        } else {
            3
        }
        val layoutManager = GridLayoutManager(this, columnCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
        getRecyclerView().layoutManager = layoutManager
    }

    override fun reloadList() {
        refreshListData()
    }

    override fun refreshListData() {
        startRefreshing()
        lifecycleScope.launch {
            // Get preference value for filename visibility
            val displayFileNames = getAppPreferences().getDisplayFileNames()

            // get required data
            val mediaList = try {
                // An unknown type id is queried as BOTH rather than failing.
                val queryMediaType = MediaType.fromId(mediaType) ?: MediaType.BOTH
                MediaStoreQuery.queryMedia(contentResolver, albumId, sortMode, queryMediaType)
            } catch (e: Exception) {
                // If the query throws, the error is shown as a toast and the activity closes. The
                // return skips building rows from a list that does not exist.
                e.printStackTrace()
                toast(R.string.unknown_error_occurred)
                finish()
                return@launch
            }

            // map the data to list items
            val items = ArrayList<ListItem<*, *>>()
            // The view type follows the requested media type. Any unmatched id falls back to the
            // plain album layout, in the same way the query falls back to BOTH.
            val viewType = when (mediaType) {
                MediaType.BOTH.id -> ViewTypeAdapter.TYPE_ALBUM
                MediaType.VIDEOS.id -> ViewTypeAdapter.TYPE_ALBUM_VIDEOS
                MediaType.PHOTOS.id -> ViewTypeAdapter.TYPE_ALBUM_PHOTOS
                else -> ViewTypeAdapter.TYPE_ALBUM
            }

            mediaList.forEach {
                // Every row reads the same filename flag from the start of this refresh.
                val photoMediaItem = PhotoGridAdapter(it, viewType, displayFileNames).setReceiveEvent(true)
                items.add(photoMediaItem)
            }

            // finally add data to view
            showItems(items)
            updateAdapter()
        }
    }

    override fun onAdapterEvent(event: AdapterEvent) {
        super.onAdapterEvent(event)
        // A deletion triggers a new query with the current sort mode instead of removing the
        // single row.
        if (event is DeleteMediaEvent) {
            refreshListData()
        }
    }
}
