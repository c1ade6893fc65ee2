/*
 * Lists every video from the media store as a grid of PhotoGridAdapter items, using
 * BaseRecycleFragment's recycler view and item list. initViews and pull-to-refresh both go through
 * refreshListData, which empties the list, runs the query on the lifecycle coroutine and adds the
 * wrapped results. onEvent redraws file-name labels, reloads on refresh requests and scrolls to
 * media selected elsewhere, ignoring events tagged 1. The grid's column count follows the screen
 * orientation and is rebuilt on every configuration change.
 */
package com.dalrerio.player.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import common.BaseEvent
import app.media.MediaItem
import app.media.MediaStoreQuery
import app.media.MediaType
import app.media.SortDefaults
import app.media.SortSettings
import app.gallery.RefreshVideosEvent
import app.gallery.DisplayFileNamesEvent
import app.gallery.PhotoGridAdapter
import app.gallery.ScrollToMediaEvent
import app.gallery.ViewTypeAdapter
import app.gallery.getAppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import items.ListItem

class PlayingListFragment : BaseRecycleFragment() {

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var sortSettings: SortSettings = SortSettings.ByDate(SortDefaults.Field.DEFAULT)

    override fun getLayoutId(): Int {
        return R.layout.fragment_playing_list
    }

    private fun updateGridLayout() {
        // Four columns in landscape and two otherwise. Each item fills exactly one cell.
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 2
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
        recyclerView.layoutManager = layoutManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateGridLayout()
    }

    override fun loadMore() {
        
    }

    override fun initViews() {
        refreshListData()
    }

    override fun onRefresh() {
        refreshListData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A new layout manager is set so that the column count matches the new orientation.
        updateGridLayout()
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        if (event is DisplayFileNamesEvent) {
            // Only PhotoGridAdapter items carry the file-name flag. The adapter is notified once,
            // after every item has changed.
            itemList.forEach { item ->
                if (item is PhotoGridAdapter) item.setDisplayFileNames(event.isEnabled)
            }
            notifyAdapter()
        } else if (event is RefreshVideosEvent) {
            // Same rule as the pager: a disabled refresh still reloads an empty list, and nothing
            // runs before the item list exists.
            if (isItemListInitialized && (event.isEnabled || itemList.isEmpty())) {
                refreshListData()
            }
        } else if (event is ScrollToMediaEvent) {
            // Events with from == 1 originate from this list and are ignored
            if (event.from != 1) {
                lifecycleScope.launch {
                    // The search reads a copy, since a refresh may change the list meanwhile.
                    val items = ArrayList(itemList)
                    // Only items whose data is a MediaItem can match. With no match the index
                    // stays 0 and the list scrolls to the top.
                    val targetIndex = withContext(Dispatchers.IO) {
                        var index = 0
                        for (item in items) {
                            val data = item.data
                            if (data is MediaItem && data.id == event.mediaId) {
                                index = items.indexOf(item)
                                break
                            }
                        }
                        index
                    }
                    recyclerView.scrollToPosition(targetIndex)
                }
            }
        }
    }

    fun refreshListData() {
        // The list is emptied at once, before the query finishes.
        clearItems()
        lifecycleScope.launch {
            // The file-name setting is read once and passed to every new item.
            val displayFileNames = requireContext().getAppPreferences().displayFileNames
            val result = try {
                MediaStoreQuery.query(requireContext().contentResolver, MediaType.VIDEOS, sortSettings)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            
            // A failed query leaves result null, so an empty list is added and the refresh
            // indicator still stops.
            val newItemList = ArrayList<ListItem<*, *>>()
            result?.forEach { item ->
                newItemList.add(PhotoGridAdapter(item, ViewTypeAdapter.TYPE_SCROLL, displayFileNames))
            }
            addItems(newItemList)
            stopRefreshing()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
