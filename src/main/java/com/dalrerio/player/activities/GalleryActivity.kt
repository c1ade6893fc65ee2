/*
 * Shows the device's images and videos in a grid once read access is granted. onCreate sets up the
 * grid with 2 columns in portrait or 4 in landscape, and the grid is rebuilt on each configuration
 * change. requestStoragePermission asks for access. A grant runs refreshListData, which queries
 * media by date inside a lifecycleScope coroutine and shows one gallery item per result. A denial
 * finishes the activity. requestPermission keeps one pending callback, which
 * onRequestPermissionsResult calls with the first grant result.
 */
package com.dalrerio.player.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.dalrerio.commons.helpers.isTiramisuPlus
import app.gallery.PhotoGridAdapter
import app.gallery.ViewTypeAdapter
import kotlinx.coroutines.launch
import com.dalrerio.commons.activities.BaseActivity
import app.media.MediaStoreQuery
import app.media.MediaType
import app.media.SortDefaults
import app.media.SortSettings

class GalleryActivity : BaseActivity() {

    var viewCache = mutableMapOf<Int, View>()
    /**
     * Request code passed to ActivityCompat.requestPermissions; results carrying any other code
     * are ignored in onRequestPermissionsResult.
     */
    private val permissionRequest = 100010005

    private fun updateGridLayout() {
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            4
        } else {
            2
        }
        val layoutManager = GridLayoutManager(this, spanCount)
        // GridSpanSizeLookup gives every position one span, so each row holds exactly spanCount
        // items.
        layoutManager.spanSizeLookup = GridSpanSizeLookup()
        getRecyclerView().layoutManager = layoutManager
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 屏幕方向变化时重新设置布局管理器
        updateGridLayout()
    }

    override fun requestStoragePermission() {
        // Images gate the list here: the video request's answer is ignored, and refreshListData
        // runs without waiting for it.
        if (isTiramisuPlus()) {
            requestPermission(Manifest.permission.READ_MEDIA_IMAGES) {
                if (it) {
                    requestPermission(Manifest.permission.READ_MEDIA_VIDEO) {}
                    refreshListData()
                } else {
                    finish()
                }
            }
        } else {
            handlePermission(2) {
                if (it) {
                    refreshListData()
                } else {
                    finish()
                }
            }
        }
    }

    override fun refreshListData() {
        clearItems()
        lifecycleScope.launch {

            // Any query exception opens ShowLargeImageActivity and finishes this screen;
            // return@launch then skips showing items.
            val allMedia = try {
                MediaStoreQuery.query(contentResolver, MediaType.BOTH, SortSettings.ByDate(SortDefaults.Field.DEFAULT))
            } catch (e: Exception) {
                e.printStackTrace()
                var intent = Intent(this@GalleryActivity,ShowLargeImageActivity::class.java)
                startActivity(intent)
                finish()
                return@launch
            }

            // Items keep the query's order, so the grid is sorted by date.
            val galleryItems = allMedia.map { PhotoGridAdapter(it, ViewTypeAdapter.TYPE_GALLERY) }
            showItems(galleryItems)
            updateAdapter()
        }
    }

    fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        // If the permission is already held, callback runs at once and the old pending callback is
        // dropped, so no later result fires it.
        permissionCallback = null
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callback(true)
        } else {
            waitingForPermission = true
            permissionCallback = callback
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permission),
                permissionRequest
            )
        }
    }

    override fun onLayoutReady() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateGridLayout()
    }


    /**
     * Only grantResults[0] is reported, matching the single permission requested. An empty array
     * leaves the callback uncalled, and the callback is not cleared after it fires.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        waitingForPermission = false
        if (requestCode == permissionRequest) {
            if (grantResults.isNotEmpty()) {
                permissionCallback?.let {
                    it(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                }
            }
        }
    }

    private class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

}
