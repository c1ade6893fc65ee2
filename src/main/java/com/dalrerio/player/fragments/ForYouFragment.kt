/*
 * Shows every video from the media store as full-screen pages in a vertical ViewPager2 and keeps
 * its position in step with other screens. onViewCreated builds the pager over listData and starts
 * loadData. loadData queries videos on the lifecycle coroutine, fills the list and jumps to the
 * last watched id that onPause saved in the preferences. Selecting a page posts a
 * ScrollToMediaEvent tagged 2. onEvent follows such events from other sources, reloads on refresh
 * requests and pushes the list to the play queue. Views are looked up through a per-id cache that
 * onDestroyView empties.
 */
package com.dalrerio.player.fragments

import app.adapters.ListFragmentStateAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dalrerio.commons.extensions.setVisibleIf
import com.dalrerio.commons.helpers.Helpers
import com.dalrerio.player.App
import com.dalrerio.player.activities.MainActivity
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import common.BaseEvent
import app.media.MediaItem
import app.media.MediaStoreQuery
import app.media.MediaType
import app.media.SortDefaults
import app.media.SortSettings
import app.gallery.UpdatePlayQueueEvent
import app.gallery.RefreshVideosEvent
import app.gallery.ScrollToMediaEvent
import app.gallery.getAppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ForYouFragment : BaseSimpleFragment() {

    private lateinit var listData: ArrayList<MediaItem>
    private lateinit var adapter: ListFragmentStateAdapter

    /**
     * Views found by findCachedViewById, keyed by resource id. It is emptied when the view
     * hierarchy is destroyed, so no view from an earlier hierarchy is returned.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Order passed to every media store query made by loadData.
     */
    private var sortSettings: SortSettings = SortSettings.ByDate(SortDefaults.Field.DEFAULT)

    override fun getLayoutId(): Int {
        return R.layout.fragment_for_you
    }

    /**
     * Gives App a new list holding a copy of each item, so the play queue never shares the
     * listData list object itself.
     */
    private fun updatePlayQueue() {
        val temp = ArrayList<MediaItem>()
        listData.forEach{
            temp.add(it.copy())
        }
        App.companion.setMediaList(temp)
    }

    /**
     * With clearExisting false, the query result is appended after the current items. A failed
     * query (printed, then treated as null) or an empty one leaves the list and adapter untouched.
     * The permission button is updated in either case.
     */
    private fun loadData(clearExisting: Boolean = true) {
        lifecycleScope.launch {
            val result = try {
                MediaStoreQuery.query(App.companion.context.contentResolver, MediaType.VIDEOS, sortSettings)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            
            if(result != null && result.isNotEmpty()){
                if(clearExisting) listData.clear()
                listData.addAll(result)
                // The whole data set is redrawn because the list contents may have been replaced
                // entirely.
                adapter.notifyDataSetChanged()

                // Restore the position of the last watched video
                val lastVideoMediaId = App.companion.context.getAppPreferences().lastVideoMediaId
                // The loop does not stop at a match, and indexOf returns the first position
                // holding an equal item. If the saved id is absent, the pager stays where it is.
                for(item in listData){
                    if(item.id == lastVideoMediaId){
                        val viewPager = findCachedViewById(R.id.videoPager) as ViewPager2
                        viewPager.setCurrentItem(listData.indexOf(item), false)
                    }
                }
            }

            // The nullable cast covers the coroutine resuming after the view is gone, when the
            // lookup returns null.
            // The button asks for the video permission, so it shows while that permission is missing.
            val permissionButton = findCachedViewById(R.id.actionButton) as AppCompatButton?
            permissionButton?.setVisibleIf(context?.let { ContextCompat.checkSelfPermission(it, if (Helpers.isNewApi())
                Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.WRITE_EXTERNAL_STORAGE) } != PackageManager.PERMISSION_GRANTED)
        }
    }

    private fun onPermissionButtonClicked(view: View) {
        val activity = requireActivity()
        if (activity is MainActivity) {
            activity.requestStoragePermission()
        }
    }

    override fun onPause() {
        super.onPause()

        // The current page is saved only when something is loaded. loadData reads the id back to
        // restore this page.
        if(!listData.isEmpty()) {
            val item = listData.get((findCachedViewById(R.id.videoPager) as ViewPager2).currentItem)
            App.companion.context.getAppPreferences().lastVideoMediaId = item.id
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val permissionButton = findCachedViewById(R.id.actionButton) as AppCompatButton
        permissionButton.setOnClickListener { onPermissionButtonClicked(it) }

        listData = ArrayList()
        adapter = ListFragmentStateAdapter(this@ForYouFragment, listData)
        val viewPager = findCachedViewById(R.id.videoPager) as ViewPager2
        viewPager.setAdapter(adapter)
        // One page on each side of the visible one is kept built.
        viewPager.offscreenPageLimit = 1
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Tagging the event with 2 lets this fragment's onEvent skip it, while other
                // listeners follow the new page.
                EventBus.getDefault().post(ScrollToMediaEvent(listData[position].id, 2))
            }
        })

        loadData(true)
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        if (event is RefreshVideosEvent) {
            // The init check drops refresh events that arrive before onViewCreated has created the
            // list. A disabled event still reloads when nothing is shown yet.
            if (::listData.isInitialized && (event.isEnabled || listData.isEmpty())) {
                loadData(true)
            }
        } else if (event is ScrollToMediaEvent) {
            // Events with from == 2 originate from this pager and are ignored
            if (event.from != 2) {
                lifecycleScope.launch {
                    // The search reads a copy, since loadData may change the list meanwhile.
                    val items = ArrayList(listData)
                    // Example: with ids 5, 9, 12 and mediaId 9 the index is 1. An id that is not
                    // found gives 0, so the pager goes to the first page.
                    val targetIndex = withContext(Dispatchers.IO) {
                        var index = 0
                        for (item in items) {
                            if (item.id == event.mediaId) {
                                index = items.indexOf(item)
                                break
                            }
                        }
                        index
                    }
                    (findCachedViewById(R.id.videoPager) as ViewPager2).currentItem = targetIndex
                }
            }
        } else if (event is UpdatePlayQueueEvent) {
            updatePlayQueue()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first, then the current view. Returns null when there is no view and
     * nothing is cached, and caches only views that were actually found.
     */
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }
}
