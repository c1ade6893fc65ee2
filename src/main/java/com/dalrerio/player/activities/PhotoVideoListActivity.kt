/*
 * Shows a horizontal pager over the media list held by the App companion, opened at the item whose
 * URI matches the one passed in. It offers open, details, delete, like, share, print and wallpaper
 * actions for the page on screen. onCreate sends path extras and http/https URIs to
 * ShowLargeImageActivity and finishes. Otherwise it resolves imageUri, finds that item in the list
 * and builds the pager. The page callback copies the selected item's title, URI and locked flag
 * into fields that every action handler reads. Likes are kept in player history entries, read and
 * written on the IO dispatcher.
 */
package com.dalrerio.player.activities

import androidx.print.PrintHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.TransactionTooLargeException
import android.text.Html
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dalrerio.commons.dialogs.FileDetailsDialog
import com.dalrerio.commons.extensions.applyColorFilter
import com.dalrerio.commons.extensions.baseConfig
import com.dalrerio.commons.extensions.beGone
import com.dalrerio.commons.extensions.beGoneIf
import com.dalrerio.commons.extensions.beVisible
import com.dalrerio.commons.extensions.beVisibleIf
import com.dalrerio.commons.extensions.getFilenameFromPath
import com.dalrerio.commons.extensions.getRealPathFromUri
import com.dalrerio.commons.extensions.hideSystemUI
import com.dalrerio.commons.extensions.isImagePath
import com.dalrerio.commons.extensions.showErrorToast
import com.dalrerio.commons.extensions.showSystemUI
import com.dalrerio.commons.extensions.toHex
import com.dalrerio.commons.extensions.toast
import com.dalrerio.commons.helpers.isRPlus
import com.dalrerio.player.App
import com.dalrerio.player.database.PlayerDatabase
import com.dalrerio.player.database.PlayerHistoryEntry
import com.dalrerio.player.fragments.MediaFragment
import com.dalrerio.player.just.PlayerActivity
import com.dalrerio.player.widget.IconFontTextView
import app.adapters.PhotoVideoPagerAdapter
import app.gallery.DeleteMediaEvent
import app.gallery.getFilePathFromUri
import app.gallery.openMedia
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import activities.BaseActivity
import app.media.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class PhotoVideoListActivity : BaseActivity(), MediaFragment.DetailsListener{
    /**
     * Request code passed by setAsWallpaper and matched in onActivityResult to show the success
     * toast.
     */
    private var wallpaperRequest = 100202

    private var originPath: String? = null
    private var imageUri: Uri? = null
    private var showTitle: String? = null
    private var thumbImageUri: Uri? = null
    /**
     * Captured in attachBaseContext, which runs before onCreate, so printImage can build its
     * PrintHelper on the base context.
     */
    private lateinit var originContext: Context
    private var menu: Menu? = null
    private lateinit var adapter: PhotoVideoPagerAdapter;
    private lateinit var pageCallback: ViewPager2.OnPageChangeCallback
    /**
     * Same list object returned by the App companion; deleteImage removes entries from it in place
     * before telling the adapter to refresh.
     */
    private var mediaList: ArrayList<MediaItem>? = null
    /**
     * Locked flag of the selected item; when true, the bottom bar and the print, share and
     * wallpaper menu items are hidden.
     */
    private var locked: Boolean = false;
    override fun attachBaseContext(newBase: Context) {
        originContext = newBase
        super.attachBaseContext(newBase)
    }

    companion object {
        /**
         * Puts the extras that onCreate reads; an empty title makes onCreate take the name from
         * the matching list item.
         */
        fun start(
            context: Context,
            imageUri: Uri,
            thumbUri: Uri? = null,
            title: String = ""
        ) {
            val it = Intent(context, PhotoVideoListActivity::class.java)
            it.putExtra("show_title", title)
            it.putExtra("show_image_uri", imageUri)
            it.putExtra("show_thumb_image_uri", thumbUri)
            context.startActivity(it)
        }
    }

    private fun isRemoteImage(): Boolean = imageUri != null && (
            imageUri.toString().startsWith("http://", ignoreCase = true) ||
                    imageUri.toString().startsWith("https://", ignoreCase = true))

    /**
     * Flipped by each toggleControls call; false matches the bars being shown at start.
     */
    private var controlsHidden = false
    private var swipeEnabled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_video_list)

        showTitle = intent.getStringExtra("show_title")
        // A path extra is handed off whole, and the return stops the rest of onCreate from running
        // after finish.
        if (intent.getStringExtra("show_image_path") != null) {
            originPath = intent.getStringExtra("show_image_path")!!
            ShowLargeImageActivity.startWithPath(this, originPath!!, showTitle ?: "")
            finish()
            return
        }
        // A URI extra takes priority over intent data; the thumbnail URI is only forwarded to the
        // large image screen.
        if (intent.getParcelableExtra<Parcelable>("show_image_uri") != null) {
            imageUri = intent.getParcelableExtra("show_image_uri")
            if (intent.getParcelableExtra<Parcelable>("show_thumb_image_uri") != null) {
                thumbImageUri = intent.getParcelableExtra("show_thumb_image_uri")
            }
            if (isRemoteImage()) {
                ShowLargeImageActivity.startWithUri(this, imageUri!!, thumbImageUri, showTitle ?: "")
                finish()
                return
            }
        } else if (intent.action == Intent.ACTION_VIEW && intent.type?.startsWith("image/") == true && intent.data != null) {
            imageUri = intent.data!!
        } else if (intent.data != null && getRealPathFromUri(intent.data!!).isImagePath()) {
            imageUri = intent.data!!
        }
        // as? yields null when the companion's list is not an ArrayList, and that null closes the
        // screen just below.
        mediaList = App.companion.getMediaList() as? ArrayList<MediaItem>
        if (mediaList.isNullOrEmpty() || imageUri == null) {
            finish()
            return
        }
        // Matching compares URI strings. The loop never breaks, so with duplicate URIs pos comes
        // from indexOf on the last match. The title is taken from the first match with a non-empty
        // name.
        var pos = 0;
        var found = false;
        for (item in mediaList!!) {
            if (item.uri.toString() == imageUri.toString()) {
                pos = mediaList!!.indexOf(item)
                if (TextUtils.isEmpty(showTitle)) {
                    showTitle = item.name
                }
                found = true
            }
        }
        // A URI that is not in the list leaves the pager nothing to start from, so the screen
        // closes.
        if (!found) {
            finish()
            return
        }

        showSystemUI(true)


        setupSystemBars()


        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            onSystemUiVisibilityChanged(visibility)
        }

        // On API 30 and later, clears the light status bar flag so status icons are not drawn in
        // the dark style over the viewer.
        if (isRPlus()) {
            val insetsController = window.insetsController
            insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }

        // Tints the three bottom icons white so they show against the viewer background.
        for (view in arrayOf(
            findViewById<ImageView>(R.id.bottom_open),
            findViewById<ImageView>(R.id.bottom_info),
            findViewById<ImageView>(R.id.bottom_delete)
        )) {
            view.applyColorFilter(Color.WHITE)
        }

        findViewById<ImageView>(R.id.bottom_open).setOnClickListener { openImage(it) }
        findViewById<ImageView>(R.id.bottom_info).setOnClickListener { showImageDetails(it) }
        findViewById<ImageView>(R.id.bottom_delete).setOnClickListener { deleteImage(it) }
        findViewById<RelativeLayout>(R.id.bottom_like).setOnClickListener { toggleLikeFromButton(it) }

        // Remote images get no bottom bar. Local ones pad it by the bottom system inset so the
        // buttons sit above the navigation bar.
        if (isRemoteImage()) {
            findViewById<FrameLayout>(R.id.bottom_actions).beGone()
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<FrameLayout>(R.id.bottom_actions)) { view, insets ->
                applyBottomInsets(
                    view,
                    insets
                )
            }
        }

        // The pager is built last, after the bars and buttons are set up, so onPageSelected can
        // update views that already exist.
        setupPager(pos)
    }

    private fun setupPager(startPosition: Int) {
        adapter = PhotoVideoPagerAdapter(this,
            mediaList!!);
        findViewById<ViewPager2>(R.id.photo_video_list).adapter = adapter
        // Keeps one page on each side of the current one alive.
        findViewById<ViewPager2>(R.id.photo_video_list).offscreenPageLimit = 1
        findViewById<ViewPager2>(R.id.photo_video_list).setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        pageCallback = (object : ViewPager2.OnPageChangeCallback() {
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

            // This handler is where the shared fields change on each page change.
            // invalidateOptionsMenu makes onCreateOptionsMenu run again with the new locked flag.
            // setLikeIcon(false) only reads the like state. An empty list closes the screen, which
            // is how deleting the last item ends it.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!mediaList.isNullOrEmpty()) {
                    showTitle = mediaList!![position].name
                    imageUri = mediaList!![position].uri;
                    locked = mediaList!![position].locked;
                    findViewById<FrameLayout>(R.id.bottom_actions).beGoneIf(locked)
                    supportActionBar?.setTitle(Html.fromHtml(
                        "<font color='" + Color.WHITE.toHex() + "'>" + getDisplayTitle() + "</font>"
                    ))
                    invalidateOptionsMenu()
                    setLikeIcon(false)
                } else {
                    finish()
                }

            }
        })
        // The callback is registered before the unanimated jump to the start page.
        findViewById<ViewPager2>(R.id.photo_video_list).registerOnPageChangeCallback(pageCallback)
        findViewById<ViewPager2>(R.id.photo_video_list).setCurrentItem(startPosition, false)
    }

    private fun openImage(view: View) {
        if (imageUri != null) {
            openMedia(this, imageUri!!, false, true)
        } else {
            toast(R.string.unknown_error_occurred)
        }
    }

    /**
     * The path lookup runs on the IO dispatcher and the dialog opens back on the main thread. A
     * null or blank path falls back to the URI string.
     */
    private fun showImageDetails(view: View) {
        if (imageUri != null) {
            lifecycleScope.launch {
                val path = withContext(Dispatchers.IO) {
                    this@PhotoVideoListActivity.getFilePathFromUri(imageUri!!)
                }
                if (path.isNullOrBlank()) {
                    FileDetailsDialog(this@PhotoVideoListActivity, imageUri!!.toString())
                } else {
                    FileDetailsDialog(this@PhotoVideoListActivity, path)
                }
            }
        } else {
            toast(R.string.unknown_error_occurred)
        }
    }

    /**
     * The list is filtered only when deleteUris reports success; a failed delete leaves the list
     * and pager as they were.
     */
    private fun deleteImage(view: View) {
        if (imageUri != null) {
            val uris = ArrayList<Uri>()
            uris.add(imageUri!!)
            deleteUris(
                uris
            ) {
                // On success every item whose URI string matches is removed, not just the first.
                // The page state is then read again for the item now shown.
                if (it) {
                    // Posted while imageUri still holds the deleted item, so listeners get that
                    // item's URI.
                    EventBus.getDefault().post(DeleteMediaEvent(imageUri!!))
                    // Removing through the iterator is what allows deleting during the walk
                    // without a ConcurrentModificationException.
                    val iterator: MutableIterator<MediaItem> = mediaList!!.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (imageUri.toString() == item.uri.toString()) {
                            iterator.remove()
                        }
                    }
                    // Example: three items, index 2 shown and deleted. Two remain and the pager
                    // still reports index 2, so onPageSelected gets min(2, 1) = 1 and reloads the
                    // fields for the last item.
                    adapter.notifyDataSetChanged()
                    // The pager keeps its index when the shown item goes, so nothing reselects the
                    // page; an emptied list closes the screen there.
                    pageCallback.onPageSelected(minOf(findViewById<ViewPager2>(R.id.photo_video_list).currentItem, mediaList!!.size - 1))
                }
            }
        }
    }

    /**
     * Passing true flips and saves the like state of the current item, instead of only reading it.
     */
    private fun toggleLikeFromButton(view: View) {
        setLikeIcon(true)
    }

    /**
     * Returns the insets unconsumed so other listeners further down still receive them.
     */
    private fun applyBottomInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        view.setPadding(0, 0, 0, insets.systemWindowInsetBottom)
        return insets
    }

    /**
     * Prints the current URI fitted to a portrait page under the app name. Any exception, such as
     * an unreadable URI, is shown as an error toast.
     */
    private fun printImage() {
        val printHelper = PrintHelper(originContext)
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT)
        printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT)
        try {
            if (imageUri != null) {
                printHelper.printBitmap(
                    getString(R.string.app_name),
                    imageUri!!
                )
            } else {
                toast(R.string.unknown_error_occurred)
            }
        } catch (e: Exception) {
            showErrorToast(e)
        }
    }

    /**
     * Top shadow always fades. The bottom bar fades only for local, unlocked items. It is made
     * visible before the fade so a fade-in can be seen, and it is hidden after a fade-out.
     */
    override fun toggleControls() {
        controlsHidden = !controlsHidden
        if (controlsHidden) {
            hideSystemUI(true)
        } else {
            showSystemUI(true)
        }
        val targetAlpha = if (controlsHidden) 0f else 1f
        findViewById<ImageView>(R.id.top_shadow).animate()
            .alpha(targetAlpha)
            .start()
        if (!isRemoteImage() && !locked) {
            val bottom = findViewById<FrameLayout>(R.id.bottom_actions)
            bottom.animate()
                .alpha(targetAlpha)
                .withStartAction {
                    showBottomActions()
                }
                .withEndAction {
                    hideFadedBottomActions(targetAlpha)
                }
                .start()
        }
    }

    private fun showBottomActions() {
        val bottom: FrameLayout = findViewById(R.id.bottom_actions)
        bottom.beVisible()
    }

    /**
     * Keeps the bar visible only at full opacity, so after fading to 0 it is hidden instead of
     * staying in the layout as an invisible bar.
     */
    private fun hideFadedBottomActions(targetAlpha: Float) {
        val bottom: FrameLayout = findViewById(R.id.bottom_actions)
        bottom.beVisibleIf(targetAlpha == 1f)
    }

    private fun onSystemUiVisibilityChanged(visibility: Int) {

    }

    private fun onAutoHide() {
    }

    /**
     * Fallback order: the stored title, then the file name from the current item's path, then the
     * real path of imageUri, then an empty string.
     */
    private fun getDisplayTitle(): String {
        return if (!TextUtils.isEmpty(showTitle)) {
            showTitle!!
        } else {
            val mediaItem = mediaList!![findViewById<ViewPager2>(R.id.photo_video_list).currentItem]
            if (!TextUtils.isEmpty(mediaItem.path)) {
                mediaList!![findViewById<ViewPager2>(R.id.photo_video_list).currentItem].path.getFilenameFromPath()
            } else if (imageUri != null) {
                getRealPathFromUri(imageUri!!)
            } else {
                ""
            }
        }

    }

    /**
     * The path argument is not used; the player receives the URI of the page currently shown.
     */
    override fun launchVideoIntent(path: String) {
        val playerIntent = Intent(this, PlayerActivity::class.java)
        playerIntent.data = imageUri
        startActivity(playerIntent)
    }

    override fun goToNextItem() {
        // ViewPager2 clamps setCurrentItem to the adapter range, so this does not run past the
        // last page. The same holds for goToPrevItem at the first page.
        findViewById<ViewPager2>(R.id.photo_video_list).setCurrentItem(findViewById<ViewPager2>(R.id.photo_video_list).currentItem + 1, false);
        lockOrientation()
    }

    override fun goToPrevItem() {
        findViewById<ViewPager2>(R.id.photo_video_list).setCurrentItem(findViewById<ViewPager2>(R.id.photo_video_list).currentItem - 1, false);
        lockOrientation()
    }

    /**
     * Returns the swipeEnabled field. onAutoHide runs only when that field is true.
     */
    override fun isSwipeEnabled(): Boolean {
        if (swipeEnabled) onAutoHide();
        return swipeEnabled
    }

    /**
     * A swipe down behaves like a tap and toggles the bars and bottom bar.
     */
    override fun onSwipeDown() {
        toggleControls()
    }

    /**
     * Save is always hidden, while print, share and wallpaper follow the locked flag. The menu is
     * rebuilt on every page change through invalidateOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_large_image, menu)
        this.menu = menu
        menu?.apply {
            findItem(R.id.save).isVisible = false
            findItem(R.id.print).isVisible = !locked
            findItem(R.id.share).isVisible = !locked
            findItem(R.id.wallpaper).isVisible = !locked
        }
        updateMenuItemColors(menu, forceWhiteIcons = true)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true for the three handled items and leaves all other items to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> shareImage()
            R.id.print -> printImage()
            R.id.wallpaper -> setAsWallpaper()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Read permission is granted through the intent flag and also to the "android" package.
     * ActivityNotFoundException is a RuntimeException, so its catch must come before the
     * RuntimeException one. A send intent that is too large shows its own toast.
     */
    private fun shareImage() {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, imageUri)
            type = "image/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        grantUriPermission("android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
        } catch (e: ActivityNotFoundException) {
            toast(R.string.no_app_found)
        } catch (e: RuntimeException) {
            if (e.cause is TransactionTooLargeException) {
                toast(R.string.maximum_share_reached)
            } else {
                showErrorToast(e)
            }
        } catch (e: Exception) {
            showErrorToast(e)
        }
    }

    /**
     * Result arrives in onActivityResult under wallpaperRequest.
     */
    private fun setAsWallpaper() {
        val newIntent = Intent(this, SetWallpaperActivity::class.java)
        newIntent.data = imageUri
        startActivityForResult(newIntent, wallpaperRequest)
    }

    /**
     * Only a RESULT_OK result for the wallpaper request code shows the toast; every other result
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        if (requestCode == wallpaperRequest && Activity.RESULT_OK == resultCode) {
            toast(R.string.wallpaper_set_successfully)
        }
    }

    /**
     * Clears the companion's list that onCreate read and the pager used.
     */
    override fun onDestroy() {
        super.onDestroy()
        App.companion.clearMediaList()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun lockOrientation() {

    }

    /**
     * Bars are made transparent on every resume, and the navigation bar turns black when the
     * blackBackground setting is on. The title is set again from getDisplayTitle.
     */
    override fun onResume() {
        super.onResume()
        val actionBar = supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        updateNavigationBarColor(Color.TRANSPARENT)
        updateStatusbarColor(Color.TRANSPARENT)
        if (baseConfig.blackBackground) {
            updateNavigationBarColor(Color.BLACK)
        }
        supportActionBar?.setTitle(Html.fromHtml(
            "<font color='" + Color.WHITE.toHex() + "'>" + getDisplayTitle() + "</font>"
        ))
    }

    /**
     * The bounds check guards the current index against an emptied or shrunken list. The item is
     * captured before the coroutine starts, so a page change during the lookup still acts on that
     * item. A missing entry becomes a new unsaved one with both times set to now. It is only
     * inserted when toggle is true, so a first like creates the row. The icon then takes the liked
     * color or white.
     */
    private fun setLikeIcon(toggle: Boolean) {
        if (!mediaList.isNullOrEmpty() && findViewById<ViewPager2>(R.id.photo_video_list).currentItem < mediaList!!.size) {
            val mediaItem = mediaList!![findViewById<ViewPager2>(R.id.photo_video_list).currentItem]
            lifecycleScope.launch {
                var config = withContext(Dispatchers.IO) {
                    PlayerDatabase.getInstance(App.companion.getContext()).playerHistoryDao().getHistoryByMediaId(mediaItem.id)
                }
                if (config == null) {
                    config =
                        PlayerHistoryEntry(
                            null,
                            mediaItem.id,
                            mediaItem.name,
                            mediaItem.path,
                            System.currentTimeMillis(),
                            System.currentTimeMillis()
                        )
                }
                if(toggle){
                    config.isLiked = !config.isLiked
                    withContext(Dispatchers.IO) {
                        PlayerDatabase.getInstance(App.companion.getContext()).playerHistoryDao().insert(config)
                    }
                }
                if (config.isLiked) {
                    findViewById<IconFontTextView>(R.id.bottom_like_icon).setTextColor(Color.parseColor("#FF2C54"))
                } else {
                    findViewById<IconFontTextView>(R.id.bottom_like_icon).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                }
            }
        } else {
            findViewById<IconFontTextView>(R.id.bottom_like_icon).setTextColor(resources.getColor(R.color.white))
        }
    }
}
