/*
 * Shows all photos from the media store in a grid whose column count follows the screen
 * orientation. Each load clears the list, queries inside lifecycleScope and wraps each MediaItem
 * in a PhotoGridAdapter. A reload happens on the first view set-up, on a granted refresh, after a
 * DeleteMediaEvent, and on a RefreshPhotosEvent when it is forced or the loaded list is empty. The
 * layout manager is rebuilt on each configuration change so the span count matches the new
 * orientation.
 */
package com.dalrerio.player.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.AlbumArt
import app.gallery.DeleteMediaEvent
import app.gallery.PhotoGridAdapter
import app.gallery.RefreshPhotosEvent
import app.gallery.ViewTypeAdapter
import items.AdapterEvent
import com.dalrerio.commons.activities.BaseSimpleActivity
import com.dalrerio.commons.extensions.toast
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import kotlinx.coroutines.launch
import common.BaseEvent
import app.media.MediaType
import app.media.MediaItem
import app.media.queryMedia

class PhotosFragment : BaseRecycleFragment() {
    override fun onRefresh() {
        // Does nothing unless the host is a BaseSimpleActivity; when access is refused, a toast
        // appears and the refresh indicator is stopped.
        if (requireActivity() is BaseSimpleActivity) {
            (requireActivity() as BaseSimpleActivity)
                .handlePermission(
                    AlbumArt.getImagesPermission(),
                    { isGranted ->
                        if (isGranted) {
                            loadPhotoList()
                        } else {
                            requireActivity().toast(R.string.no_storage_permissions)
                            stopRefreshing()
                        }
                    },
                )
        }
    }

    /**
     * A failed query leaves photos null, so the grid shows no items and no error.
     */
    open fun loadPhotoList() {
        clearItems()
        lifecycleScope.launch {
            var photos: List<MediaItem>? = null
            try {
                photos = requireContext().contentResolver
                    .queryMedia(MediaType.PHOTOS)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            val items = mutableListOf<PhotoGridAdapter>()
            photos?.forEach { item ->
                val photoItem = PhotoGridAdapter(item, ViewTypeAdapter.TYPE_PHOTOS)
                items.add(photoItem)
            }
            addItems(items)

            stopRefreshing()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base onViewCreated has set up the view.
        setupGridLayout()
    }

    private fun setupGridLayout() {
        // For example, 10 photos fill 5 rows of 2 in portrait and 3 rows of 4 in landscape, the
        // last row holding 2.
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 2
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        // Each cell takes one span, so every photo is the same size.
        layoutManager.spanSizeLookup = PhotoSpanSizeLookup()
        getRecyclerView().layoutManager = layoutManager
    }

    override fun initViews() {
        loadPhotoList()
    }

    class PhotoSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(pos: Int): Int = 1
    }

    override fun onAdapterEvent(event: AdapterEvent) {
        super.onAdapterEvent(event)
        when (event) {
            is DeleteMediaEvent -> {
                // A deletion reloads the whole list instead of removing a single item.
                loadPhotoList()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupGridLayout()
    }

    override fun loadMore() {
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // isItemListInitialized is checked first so getItemList is never read before the list
        // exists; for example, with no forced refresh, an empty loaded list is reloaded, while a
        // list of 12 photos is left as it is.
        if (event is RefreshPhotosEvent && (event.getEnforceRefresh() || (isItemListInitialized() && getItemList().isEmpty())))
            loadPhotoList()
    }
}
