/*
 * Shows the device's videos in a grid and reloads the list from a media query at three points: on
 * initialization, on a pull-to-refresh once permission is granted, and on a refresh event. The
 * grid layout is rebuilt when the view is created and on each configuration change, so the column
 * count follows the orientation. refreshListData clears the items first, then queries on the
 * lifecycle scope, wraps each video as a grid item, adds them and stops the refresh indicator.
 */
package com.dalrerio.player.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.AlbumArt
import app.gallery.RefreshVideosEvent
import app.gallery.PhotoGridAdapter
import items.ListItem
import app.gallery.ViewTypeAdapter
import com.dalrerio.commons.activities.BaseSimpleActivity
import com.dalrerio.commons.extensions.toast
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import kotlinx.coroutines.launch
import common.BaseEvent
import app.media.MediaType
import app.media.queryMedia

class VideosFragment : BaseRecycleFragment() {

    private fun updateGridLayout() {
        // Four columns in landscape and two otherwise; every item spans one column, so a full row
        // holds exactly spanCount items.
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 2
        val layoutManager = GridLayoutManager(requireContext(), spanCount)

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        recyclerView.layoutManager = layoutManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateGridLayout()
    }

    override fun initViews() {
        refreshListData()
    }

    override fun onRefresh() {
        // If the host is not a BaseSimpleActivity, nothing runs and the refresh indicator is not
        // stopped here.
        if (requireActivity() is BaseSimpleActivity) {
            (requireActivity() as BaseSimpleActivity).handlePermission(AlbumArt.getVideosPermission()) { isGranted ->
                if (isGranted) {
                    refreshListData()
                } else {
                    requireActivity().toast(R.string.no_storage_permissions)
                    // The indicator must be stopped here because refreshListData, which normally
                    // stops it, is skipped on denial.
                    stopRefreshing()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGridLayout()
    }

    override fun loadMore() {

    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        if (event is RefreshVideosEvent) {
            // && binds tighter than ||, so a reload happens when the event is enabled, or when the
            // list is initialized but empty; the init check keeps itemList from being read before
            // it is set.
            if (event.isEnabled || isItemListInitialized() && itemList.isEmpty()) {
                refreshListData()
            }
        }
    }

    fun refreshListData() {
        // Clearing before the coroutine removes the old items at once, even if the query later
        // fails.
        clearItems()
        lifecycleScope.launch {

            // A failed query leaves the list empty
            val videos = try  {
                requireContext().contentResolver.queryMedia(MediaType.VIDEOS)
            }catch (ex:Exception){
                ex.printStackTrace()
                null
            }

            val videoList: MutableList<ListItem<*, *>> = mutableListOf()
            // A failed query yields null, which becomes an empty list, so addItems still runs and
            // the indicator still stops.
            videoList.addAll(videos?.map { PhotoGridAdapter(it, ViewTypeAdapter.TYPE_VIDEOS) } ?: listOf())

            addItems(videoList)

            stopRefreshing()

        }
    }

}
