/*
 * Sets up a list screen whose RecyclerView shows the items list through a RecycleAdapter holding
 * that same list. onCreate builds the layout, lets subclasses adjust it, then asks for the images
 * permission. Once it is granted, the subclass's refreshListData loads the rows, and a pull to
 * refresh runs reloadList. Subclasses fill rows with showItems and then call updateAdapter, which
 * redraws, stops the spinner and calls onDataSetReady.
 */
package com.dalrerio.commons.activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.RecycleAdapter
import app.gallery.AlbumArt
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import items.AdapterEvent
import items.ListItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A list screen: [items] in a RecyclerView under pull-to-refresh. It asks for the media permission
 * and loads the list as it opens; a pull reloads it.
 */
abstract class BaseActivity : BaseSimpleActivity() {
    /**
     * The adapter reads this very list, so changes show only after a notify call.
     */
    val items = ArrayList<ListItem<*, *>>()
    lateinit var adapter: RecycleAdapter<ListItem<*, *>>
    private lateinit var refreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_base_recycle)
        refreshLayout = findViewById(R.id.refresh_layout)!!
        refreshLayout.setOnRefreshListener { reloadList() }
        getRecyclerView().layoutManager = LinearLayoutManager(this)
        adapter = RecycleAdapter<ListItem<*, *>>(this, items, getRecyclerView())
        getRecyclerView().adapter = adapter
        onLayoutReady()
        requestStoragePermission()
    }

    fun getRecyclerView(): RecyclerView = findViewById(R.id.rv_RecycleList)!!

    open fun onLayoutReady() {
    }

    /**
     * A denied permission finishes the activity instead of showing an empty list.
     */
    open fun requestStoragePermission() = handlePermission(AlbumArt.getImagesPermission()) { if (it) refreshListData() else finish() }

    abstract fun refreshListData()

    open fun reloadList() = refreshListData()

    fun startRefreshing() {
        refreshLayout.isRefreshing = true
    }

    fun clearItems() {
        items.clear()
        adapter.notifyDataSetChanged()
    }

    /** Replaces the list's rows; [updateAdapter] shows them. */
    fun showItems(newItems: List<ListItem<*, *>>) {
        // This does not notify the adapter, so the rows stay stale until updateAdapter runs.
        items.clear()
        items.addAll(newItems)
    }

    fun updateAdapter() {
        adapter.notifyDataSetChanged()
        refreshLayout.isRefreshing = false
        onDataSetReady()
    }

    open fun onDataSetReady() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterEvent(event: AdapterEvent) = adapter.handleEvent(event)
}
