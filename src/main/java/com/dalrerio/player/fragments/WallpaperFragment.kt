/*
 * Loads a wallpaper list from a bundled JSON asset and shows it in a shuffled grid. The first
 * refresh parses the asset off the main thread. Once hasLoaded is set, later refreshes only
 * reshuffle the rows already loaded.
 */
package com.dalrerio.player.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.ViewTypeAdapter
import app.gallery.WallpaperGridItem
import com.dalrerio.player.models.Wallpaper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperFragment : BaseRecycleFragment() {
    private var hasLoaded = false

    private val gson = Gson()

    private val listType = object : TypeToken<List<Wallpaper>>() {}.type

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateSpanCount()
    }

    private fun doLoadData() {
        clearItems()
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // A missing asset or bad JSON produces an empty list, so the grid stays empty and
                // refreshing still stops.
                try {
                    val json = requireContext().assets
                        .open("wallpapers.json")
                        .bufferedReader()
                        .use { it.readText() }
                    gson.fromJson<ArrayList<Wallpaper>>(json, listType)
                } catch (e: Exception) {
                    arrayListOf()
                }
            }
            // The shuffle runs after the switch back from the IO dispatcher, so each first load
            // shows a different order.
            result.shuffle()
            val items = result.map { WallpaperGridItem(it, ViewTypeAdapter.TYPE_WALLPAPER) }
            addItems(items)
            stopRefreshing()
        }
    }

    override fun initViews() {
        refreshWallpapers()
    }

    override fun onRefresh() {
        refreshWallpapers()
    }

    private fun updateSpanCount() {
        // Landscape uses 4 columns and portrait uses 2, with one cell per wallpaper.
        val columnCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            4
        } else {
            2
        }
        val layoutManager = GridLayoutManager(requireContext(), columnCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
        recyclerView.layoutManager = layoutManager
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
    }

    fun refreshWallpapers() {
        // hasLoaded is set before the load starts, so a second refresh during that load reshuffles
        // whatever rows are present instead of starting another read.
        if (hasLoaded) {
            itemList.forEach { item -> }
            itemList.shuffle()
            recycleAdapter.notifyDataSetChanged()
            stopRefreshing()
        } else {
            hasLoaded = true
            doLoadData()
        }
    }

    override fun loadMore() {}
}
