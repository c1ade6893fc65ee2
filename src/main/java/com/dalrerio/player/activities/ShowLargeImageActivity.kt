/*
 * Shows one image full screen, taken from a file path, a content or file Uri, a remote http(s)
 * Uri, or the system picker when the launching intent supplies none of these. onCreate settles
 * imageUri, and imagePath for path launches. It then wires the BigImageView callbacks and bottom
 * buttons, and loadImage draws a blurred backdrop and hands the Uri to BigImageView. For remote
 * images the loader's onSuccess stores the downloaded cache file in imagePath and rebuilds the
 * menu, so save, print and wallpaper depend on that download. Saving copies the bytes at imagePath
 * into MediaStore on Q and later, or into a folder under external storage on earlier versions,
 * then posts RefreshPhotosEvent.
 */
package com.dalrerio.player.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.TransactionTooLargeException
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import activities.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dalrerio.commons.dialogs.FileDetailsDialog
import com.dalrerio.commons.extensions.applyColorFilter
import com.dalrerio.commons.extensions.baseConfig
import com.dalrerio.commons.extensions.beGone
import com.dalrerio.commons.extensions.beVisible
import com.dalrerio.commons.extensions.beVisibleIf
import com.dalrerio.commons.extensions.getFilePublicUri
import com.dalrerio.commons.extensions.getFilenameFromPath
import com.dalrerio.commons.extensions.getFilenameFromUri
import com.dalrerio.commons.extensions.getMimeType
import com.dalrerio.commons.extensions.hideSystemUI
import com.dalrerio.commons.extensions.isImageFile
import com.dalrerio.commons.extensions.requiresUriAccess
import com.dalrerio.commons.extensions.rescanPaths
import com.dalrerio.commons.extensions.sharePath
import com.dalrerio.commons.extensions.showErrorToast
import com.dalrerio.commons.extensions.showSystemUI
import com.dalrerio.commons.extensions.toHex
import com.dalrerio.commons.extensions.toast
import com.dalrerio.commons.helpers.isRPlus
import com.dalrerio.player.App
import com.github.piasy.biv.view.ImageShownCallback
import com.github.piasy.biv.view.ImageViewFactory
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import app.gallery.DeleteMediaEvent
import jp.wasabeef.glide.transformations.BlurTransformation
import it.sephiroth.android.library.exif2.ExifInterface.Options.OPTION_ALL
import it.sephiroth.android.library.exif2.ExifInterface.TAG_ORIENTATION
import app.gallery.ImageViewerClosedEvent
import app.gallery.RefreshPhotosEvent
import app.gallery.getFilePathFromUri
import com.dalrerio.commons.extensions.openPath
import app.gallery.openMedia
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Date
import java.util.Random
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import kotlin.math.abs
import androidx.print.PrintHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import views.ScaleImageView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.bumptech.glide.request.RequestOptions
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.view.BigImageView
import org.greenrobot.eventbus.EventBus

class ShowLargeImageActivity : BaseActivity() {
    /**
     * The context exactly as handed to attachBaseContext; printImage builds its PrintHelper on it
     * instead of on the activity.
     */
    private lateinit var originContext: Context
    /**
     * Set from the path extra, or for remote images from the loader's cached download; open,
     * details, save, share and print all prefer it over imageUri.
     */
    private var imagePath: String? = null
    /**
     * The Uri that BigImageView shows; loadImage does nothing while it is null, and isRemoteImage
     * reads its scheme.
     */
    private var imageUri: Uri? = null
    private var title: String? = null
    /**
     * Optional preview Uri; when set, it fills imgv_thumb and also replaces imageUri as the source
     * of the blurred backdrop.
     */
    private var thumbUri: Uri? = null
    /**
     * Starts false to match the showSystemUI call in onCreate; toggleUi flips it on each tap of
     * the image.
     */
    private var uiHidden = false
    /**
     * The two request codes only need to differ so that onActivityResult can tell a picker result
     * from a wallpaper result.
     */
    private var pickImageRequest = 100201
    private var wallpaperRequest = 100202
    /**
     * Kept so that refreshActionButtons can change the save item; it stays null until
     * onCreateOptionsMenu has run.
     */
    private var menu : Menu?= null

    // The views of activity_show_large_image.
    private val rotate: ImageView get() = findViewById(R.id.rotate)
    private val magnifier: ImageView get() = findViewById(R.id.magnifier)
    private val bottom_delete: ImageView get() = findViewById(R.id.bottom_delete)
    private val bigImage: BigImageView get() = findViewById(R.id.bigImage)
    private val progress: ProgressBar get() = findViewById(R.id.progress)
    private val imgv_thumb: ImageView get() = findViewById(R.id.imgv_thumb)
    private val smallImg: ImageView get() = findViewById(R.id.smallImg)
    private val top_shadow: ImageView get() = findViewById(R.id.top_shadow)
    private val bottom_actions: FrameLayout get() = findViewById(R.id.bottom_actions)

    /**
     * Copies s to d in 1444-byte chunks. Does nothing when s does not exist. Every exception is
     * logged and swallowed; the result tells whether the copy was made.
     */
    private fun copyStream(s: String, d: String): Boolean {
        try {
            if (File(s).exists()) {
                val inputStream: InputStream = FileInputStream(s)
                val outputStream = FileOutputStream(d)
                val buffer = ByteArray(1444)
                var total = 0
                var num: Int

                // read returns -1 at end of stream; the also stores each count in num, so only the
                // bytes actually read are written.
                while ((inputStream.read(buffer)).also { num = it } != -1) {
                    total += num
                    // Prints the running byte count to standard output after each chunk, e.g.
                    // 1444, 2888, and so on.
                    println(total)

                    outputStream.write(buffer, 0 , num)
                }
                outputStream.flush()
                outputStream.close()
                inputStream.close()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the source file does not exist or any step threw.
        return false
    }



    override fun attachBaseContext(newBase: Context) {
        // Stored before super so that originContext is set for the whole life of the activity.
        originContext = newBase
        super.attachBaseContext(newBase)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Picker result: success with data shows the chosen image, success without data shows an
        // error and closes, and a cancel closes because there is nothing else to show.
        if (pickImageRequest == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultData != null && resultData.data != null) {
                    imageUri = resultData.data
                    loadImage()
                } else {
                    toast(R.string.unknown_error_occurred)
                    finish()
                }
            } else {
                finish()
            }
        } else if (requestCode == wallpaperRequest && resultCode == Activity.RESULT_OK) {
            toast(R.string.wallpaper_set_successfully)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        setContentView(R.layout.activity_show_large_image)


        // An absent title leaves null, and getTitleText then falls back to the file name.
        title = intent.getStringExtra("show_title")

        // Sources are tried in order: path extra, show_image_uri extra, an ACTION_VIEW intent with
        // an image MIME type, then any data Uri whose file name looks like an image, and finally
        // the picker.
        val imagePathExtra = intent.getStringExtra("show_image_path")
        if (imagePathExtra != null) {
            imagePath = imagePathExtra
            // A path launch still gets a Uri, so loadImage and onDeleteClick work with imageUri
            // for paths as well.
            imageUri = getFilePublicUri(imagePathExtra, "com.smart.player.music.videoplayer.hd.video.player.cn")
            // The menu does not exist yet here, so this only shows bottom_delete.
            refreshActionButtons()
        } else {
            if (intent.getParcelableExtra<Uri>("show_image_uri") != null) {
                imageUri = intent.getParcelableExtra("show_image_uri")

                if (intent.getParcelableExtra<Uri>("show_thumb_image_uri") != null) {
                    thumbUri = intent.getParcelableExtra("show_thumb_image_uri")
                }
            } else {
                val type = intent.type
                if (Intent.ACTION_VIEW == intent.action && type != null && type.startsWith("image/") && intent.data != null) {
                    imageUri = intent.data
                } else {
                    if (intent.data != null && getFilenameFromUri(intent.data!!).isImageFile()) {
                        imageUri = intent.data
                    } else {
                        // imageUri stays null, so the loadImage call at the end of onCreate
                        // returns at once; the picked image is loaded from onActivityResult.
                        pickImage()
                    }
                }
            }
        }

        showSystemUI(true)

        setupSystemBars()
        window.decorView.setOnSystemUiVisibilityChangeListener { }

        // make sure the status bar icons are drawn light
        if (isRPlus()) {
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }

        // tint the bottom action icons white
        val views = arrayOf(rotate, magnifier, bottom_delete)
        views.forEach {
            it.applyColorFilter(
                Color.WHITE
            )
        }
        // Once the full image is drawn, the spinner and the sharp thumbnail go away, and the
        // blurred smallImg stays behind it.
        bigImage.setImageShownCallback(object :
            ImageShownCallback {
            override fun onThumbnailShown() {}
                override fun onMainImageShown() {
                    progress.beGone()
                    imgv_thumb.beGone()
                }
        })
        bigImage.setImageLoaderCallback(object :
            ImageLoader.Callback {
            override fun onStart() {}
            override fun onCacheHit(imageType: Int, image: File?) {}
            override fun onCacheMiss(imageType: Int, image: File?) {}
            // For remote images the downloaded file becomes imagePath; invalidateOptionsMenu
            // reruns onCreateOptionsMenu so save, print and wallpaper can appear. Local images
            // keep their imagePath.
            override fun onSuccess(file: File?) {
                if (file != null) {
                    if (isRemoteImage()) {
                        imagePath =
                            file.absolutePath
                        invalidateOptionsMenu()
                    }
                }
            }

            override fun onFail(error: Exception?) {}
            override fun onFinish() {}
            override fun onProgress(progress: Int) {}
        })
        bigImage.setImageViewFactory(object :
            ImageViewFactory() {
            override fun createStillImageView(context: Context): SubsamplingScaleImageView {
                // Built fresh for each still image, so the EXIF read below runs once per view
                // created.
                val subsamplingScaleImageView: SubsamplingScaleImageView =
                    ScaleImageView(context)
                // EXIF rotation is applied to local images, opened by Uri or by path; remote images
                // skip the read.
                if (imageUri != null && !isRemoteImage()) {
                    // imageUri.toString() is passed as the path, so content:/ and file:/ Uris are
                    // read through the ContentResolver; e.g. ORIENTATION_ROTATE_90 turns the view
                    // by 90 degrees.
                    subsamplingScaleImageView.orientation =
                        orientationToDegrees(readExifOrientation(imageUri.toString()))
                }
                subsamplingScaleImageView.maxScale = 8f
                return subsamplingScaleImageView
            }

            override fun createAnimatedImageView(context: Context, previewImage: Int, thumbnailImage: Int): View {
                // Animated images get a plain ImageView; loadAnimatedContent fills it.
                return ImageView(context)
            }

            override fun loadAnimatedContent(
                contentView: View?,
                thumbnailImage: Int,
                thumbnailFile: File?
            ) {
                // Glide decodes the file as a GIF; any other view type, or a null file, leaves the
                // view empty.
                if (contentView is ImageView && thumbnailFile != null) {
                    Glide.with(this@ShowLargeImageActivity)
                        .asGif()
                        .load(thumbnailFile)
                        .into(contentView)
                }
            }
        })
        // The button named rotate opens the image through onOpenClick, and the one named magnifier
        // shows file details.
        rotate.setOnClickListener { onOpenClick(it) }
        magnifier.setOnClickListener { onDetailsClick(it) }
        bottom_delete.setOnClickListener { onDeleteClick(it) }
        bigImage.setOnClickListener { onImageTap(it)}


        // Remote images hide the bottom bar, and toggleUi skips it for them, so it never returns.
        // Local images get padding from the bottom inset.
        if (isRemoteImage()) {
            bottom_actions.beGone()
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(bottom_actions) { v, insets ->
                applyBottomInset(v,insets)
            }
        }
        loadImage()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_large_image, menu)
        this.menu = menu
        if (menu != null) {
            // Save needs a local file to copy, so it stays hidden until imagePath is known.
            menu.findItem(R.id.save).isVisible = !imagePath.isNullOrEmpty()
            // For remote images print and wallpaper follow imagePath too, and share is always
            // hidden; local images keep the visibility the menu resource gives them.
            if(isRemoteImage()){
                menu.findItem(R.id.print).isVisible = imagePath?.isNotEmpty() == true
                menu.findItem(R.id.share).isVisible = false
                menu.findItem(R.id.wallpaper).isVisible = imagePath?.isNotEmpty() == true
            }
        }
        updateMenuItemColors(menu, forceWhiteIcons = true)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending BigImageViewer loads so that none finish after the activity is gone.
        BigImageViewer.imageLoader().cancelAll()
        // The close event is posted only when a file path is known and skipMediaRefresh is off.
        if(!imagePath.isNullOrEmpty()&&!baseConfig.skipMediaRefresh){
            EventBus.getDefault().post(ImageViewerClosedEvent())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true; any other id goes to the superclass.
        when (item.itemId) {
            R.id.print -> printImage()
            R.id.save -> saveImage()
            R.id.share -> shareImage()
            R.id.wallpaper -> setAsWallpaper()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        val bgDrawable = ColorDrawable(Color.TRANSPARENT)
        supportActionBar?.setBackgroundDrawable(bgDrawable)
        updateStatusbarColor(Color.TRANSPARENT)
        updateNavigationBarColor()
        // Black replaces the transparent status bar when the user setting asks for it.
        if (baseConfig.useBlackStatusBar) {
            updateStatusbarColor(Color.BLACK)
        }


        val textColor: Int = Color.WHITE
        // The title is HTML-escaped before it goes into the white font tag, so "a&b.jpg" becomes
        // "a&amp;b.jpg" and shows literally.
        val titleHtml = "<font color='" + textColor.toHex() + "'>" + TextUtils.htmlEncode(getTitleText()) + "</font>"
        supportActionBar?.setTitle(Html.fromHtml(titleHtml))
    }

    private fun getTitleText(): String {
        // Title priority: the explicit title, then the file name from imagePath, then the name
        // resolved from imageUri, else an empty string.
        return when {
            !title.isNullOrEmpty() -> title!!
            !imagePath.isNullOrEmpty() -> imagePath!!.getFilenameFromPath()
            imageUri != null -> getFilenameFromUri(imageUri!!)
            else -> ""
        }
    }

    /**
     * Returns the raw EXIF orientation, or -1 when it is missing or reading throws, including
     * OutOfMemoryError. Strings starting with content:/ or file:/ are opened through the
     * ContentResolver; others are treated as file paths.
     */
    private fun readExifOrientation(imagePath: String): Int {
        // -1 is the "unknown" sentinel, and orientationToDegrees turns it into 0.
        var exifOrientation = -1
        try {
            // Uri strings are parsed and streamed into the exif2 reader; plain paths go to the
            // AndroidX ExifInterface.
            exifOrientation = if (imagePath.startsWith("content:/") || imagePath.startsWith("file:/")) {
                contentResolver.openInputStream(Uri.parse(imagePath)).use { imageInputStream ->
                    val imageAttributes = it.sephiroth.android.library.exif2.ExifInterface()
                    imageAttributes.readExif(imageInputStream, OPTION_ALL)
                    imageAttributes.getTag(TAG_ORIENTATION)?.getValueAsInt(-1) ?: -1
                }
            } else {
                ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
            }

            // fall back to reading the stream when no orientation was found or the path needs it
            if (exifOrientation == -1 || requiresUriAccess(imagePath)) {
                val uri = if (imagePath.startsWith("content:/") || imagePath.startsWith("file:/"))
                    Uri.parse(imagePath)
                else
                    Uri.fromFile(File(imagePath))
                // use closes the stream even when readExif throws.
                contentResolver.openInputStream(uri).use { imageInputStream ->
                    val imageAttributes = it.sephiroth.android.library.exif2.ExifInterface()
                    imageAttributes.readExif(imageInputStream, OPTION_ALL)
                    exifOrientation = imageAttributes.getTag(TAG_ORIENTATION)?.getValueAsInt(-1) ?: -1
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }

        return exifOrientation
    }

    // Maps EXIF orientation values to rotation degrees
    private fun orientationToDegrees(orientation: Int): Int {
        // Only the three pure rotations give a non-zero angle; flips, transposes, normal and -1
        // all give 0.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    private fun resolveMimeType(): String {
        // The MIME type comes from imagePath through getMimeType; a blank result or no path falls
        // back to image/png.
        imagePath?.apply {
            if(getMimeType().isNotBlank()){
                return getMimeType()
            }
        }
        return "image/png"
    }


    private fun isRemoteImage(): Boolean {
        return imageUri != null && (imageUri.toString().startsWith("http://", true) || imageUri.toString().startsWith("https://", true))
    }

    private fun loadImage() {
        if (imageUri == null) {
            return
        }
        // The thumbnail is shown on top while smallImg receives the thumbnail, or the image
        // itself, through BlurTransformation. A 0.2-size request is shown first, then
        // cross-faded.
        if (thumbUri != null) {
            // The sharp thumbnail is shown at once and stays until onMainImageShown hides it.
            Glide.with(this)
                .load(thumbUri)
                .into(imgv_thumb)
            imgv_thumb.beVisible()
        } else {
            imgv_thumb.beGone()
        }

        // The backdrop always loads something, using the thumbnail if there is one and otherwise
        // the image; the BlurTransformation arguments are radius 60 and sampling 3.
        Glide.with(this)
            .asBitmap()
            .load(thumbUri ?: imageUri)
            .thumbnail(0.2f)
            .transition(BitmapTransitionOptions.withCrossFade())
            .apply(RequestOptions.bitmapTransform(BlurTransformation(60, 3)))
            .into(smallImg)

        // BigImageView loads the full image itself; remote downloads come back through the loader
        // callback set in onCreate.
        bigImage.showImage(imageUri)
    }

    private fun onOpenClick(view: View) {
        // A known path is opened by path; otherwise the Uri is opened, and with neither an error
        // toast is shown.
        when {
            imagePath.isNullOrEmpty() ->if(imageUri!=null){
                openMedia(this, imageUri!!, false, true)
            }else{
                toast(R.string.unknown_error_occurred)
            }
            else ->openPath(imagePath!!, false, "com.smart.player.music.videoplayer.hd.video.player.cn")
        }

    }

    private fun onDetailsClick(view: View) {
        when {
            // Uri-only images look up a file path on the IO dispatcher; the dialog is built on the
            // main thread afterwards, with the Uri string when no path was found.
            imagePath.isNullOrEmpty() -> if(imageUri!=null) {
                lifecycleScope.launch {
                val imagePath = withContext(Dispatchers.IO) {
                        this@ShowLargeImageActivity.getFilePathFromUri(imageUri!!)
                }

                if (imagePath.isNullOrBlank()) FileDetailsDialog(this@ShowLargeImageActivity, imageUri!!.toString())
                else FileDetailsDialog(this@ShowLargeImageActivity, imagePath)
            }
            } else {
                toast(R.string.unknown_error_occurred)
            }
            else -> FileDetailsDialog(this, imagePath!!)
        }

    }

    private fun onDeleteClick(view: View) {
        when {
            // This branch runs whenever imageUri is set, which includes path launches because
            // onCreate derives a Uri from the path, so the path branch is reached only when
            // imageUri is null.
            imageUri != null -> {
                val uris = ArrayList<Uri>()
                uris.add(imageUri!!)
                deleteUris(uris) {
                    // DeleteMediaEvent is posted, and the viewer closes, only when deleteUris
                    // reports success.
                    if (it) {
                       EventBus.getDefault().post(DeleteMediaEvent(imageUri!!))
                       finish()
                    }
                }
            }
            !imagePath.isNullOrEmpty() -> {
                // local files are not deleted from here
                lifecycleScope.launch { }
            }
        }
    }

    private fun onImageTap(view: View) {
        toggleUi()
    }

    /**
     * Pads the bottom actions by the bottom window inset.
     */
    private fun applyBottomInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Left, top and right padding are zeroed; only the bottom takes the inset, so the buttons
        // clear the navigation bar.
        v.setPadding(0,0,0,insets.systemWindowInsetBottom)
        return insets
    }

    /**
     * This is the code path to print one image
     */
    private fun printImage(){
        // Fit scaling with portrait orientation; the print job is named after the app.
        val printHelper = PrintHelper(originContext)
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT)
        printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT)
        try {
            when {
                !imagePath.isNullOrEmpty() -> {
                    // A path is turned into a public Uri first; when that gives null nothing is
                    // printed and no message is shown.
                    val uri = getFilePublicUri(imagePath!!, "com.smart.player.music.videoplayer.hd.video.player.cn")
                    if(uri!=null){
                        printHelper.printBitmap(getString(R.string.app_name), uri)
                    }
                }
                imageUri!=null -> printHelper.printBitmap(getString(R.string.app_name), imageUri!!)
                else -> toast(R.string.unknown_error_occurred)
            }


        } catch (e: Exception) {
            // Any exception from building the print job ends in an error toast.
            showErrorToast(e)
        }
    }

    private fun toggleUi() {
        uiHidden = !uiHidden
        if (uiHidden) {
            hideSystemUI(true)
        } else {
            showSystemUI(true)
        }

        // The top shadow and the bottom bar fade together, to 0 when hiding and to 1 when showing.
        val newAlpha = if (uiHidden) 0f else 1f
        top_shadow.animate().alpha(newAlpha).start()

        if (!isRemoteImage()) {
            // The bar is made visible when the fade starts and is hidden when it ends unless it
            // faded in; e.g. hiding runs alpha 1 to 0, then beVisibleIf(false).
            bottom_actions.animate().alpha(newAlpha).withStartAction {
                bottom_actions.beVisible()
            }.withEndAction {
                bottom_actions.beVisibleIf(newAlpha == 1f)
            }.start()
        }
    }

    private fun saveImage() {
        // Both save paths copy bytes from imagePath, so without a file there is nothing to save.
        if (imagePath.isNullOrEmpty()) {
            return
        }
        // Remote images get a new name in the pattern yyyyMMdd-hh-mm-ss_<random>.png, with a
        // 12-hour hour field; local images keep their own file name.
        val fileName = if (isRemoteImage()) "${
            DateFormat.format("yyyyMMdd-hh-mm-ss",
                Date(System.currentTimeMillis())
            )}_${abs(Random().nextInt())}.png" else imagePath!!.getFilenameFromPath()
        // From Q on, MediaStore needs no storage permission; earlier versions ask through
        // handlePermission before writing to the folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    insertImage(fileName)
                }
            }
        } else {
            handlePermission(2) { success ->
                if (success) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            writeImageFile(fileName)
                        }
                    }
                } else {
                    toast(R.string.no_storage_permissions)
                }
            }
        }
    }

    // Saves the image through MediaStore
    private fun insertImage(fileName: String) {
        // Uses the application context's resolver, so the insert does not depend on this activity.
        val resolver: ContentResolver = App.companion.context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, resolveMimeType())
            // The file lands in a fixed subfolder of the public Pictures directory.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separatorChar + "TikPlayer")
            // DATE_ADDED is in seconds since the epoch, DATE_TAKEN in milliseconds.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            // The pending flag keeps the entry hidden from other apps until the finally block
            // clears it.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // insert may return null; insertUri!! then throws inside the try, and the catch shows the
        // error.
        val insertUri = resolver.insert(collection, values)
        try {
            val inputStream = Files.newInputStream(Paths.get(imagePath))
            val outputStream = resolver.openOutputStream(insertUri!!)
            val buffer = ByteArray(10240)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream!!.write(buffer, 0, read)
            }
            outputStream!!.flush()
            outputStream.close()
            inputStream.close()
            toast(R.string.file_saved)
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorToast(e)
            // A failed copy leaves no broken entry behind.
            insertUri?.let { resolver.delete(it, null, null) }
        } finally {
            // The finally block reuses values with only the pending flag, so the update clears it
            // without touching the other columns.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            insertUri?.let { resolver.update(it, values, null, null) }
        }

        // Posted whether or not the copy succeeded; a failed one has left nothing to show.
        EventBus.getDefault().post(RefreshPhotosEvent(true))

    }

    private fun writeImageFile(fileName: String){
        // The folder sits under the external storage root and is created on first save; an
        // existing file of the same name is overwritten by copyStream.
        val file = File(Environment.getExternalStorageDirectory(), "TikPlayer/")
        if (!file.exists()) {
            file.mkdirs()
        }
        val dest = File(file, fileName)
        if (!copyStream(imagePath!!,dest.absolutePath)) {
            toast(R.string.unknown_error_occurred)
            return
        }
        // The saved toast appears only after the media scan callback, so other apps can see the
        // file by then.
        rescanPaths(arrayListOf(dest.absolutePath)){
            toast(R.string.file_saved)
        }

        EventBus.getDefault().post(RefreshPhotosEvent(true))
    }

    private fun pickImage(): Boolean {
        val action = Intent.ACTION_GET_CONTENT
        // Asks for any openable image and requests read and persistable grants on the result; the
        // choice comes back in onActivityResult under pickImageRequest.
        val intent = Intent(action).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            addFlags(
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            type = "image/*"
        }

        try {
            startActivityForResult(intent, pickImageRequest)
            return true
        } catch (e: ActivityNotFoundException) {
            toast(R.string.no_app_found)
        } catch (e: Exception) {
            showErrorToast(e)
        }
        return false
    }

    private fun setAsWallpaper() {
        var uri = imageUri

        // A remote image's cached download is offered through the FileProvider authority
        // packageName + ".provider"; every other case passes imageUri unchanged.
        if (isRemoteImage() && !imagePath.isNullOrEmpty()) {
            uri = FileProvider.getUriForFile(applicationContext,
                applicationContext.packageName + ".provider",
                File(imagePath)
            )
        }

        Intent(this, SetWallpaperActivity::class.java).apply {
            data = uri
            // The result comes back in onActivityResult, where only success is reported.
            startActivityForResult(this, wallpaperRequest)
        }
    }

    private fun shareImage() {
        // A known path is shared through sharePath; otherwise the Uri is sent directly with
        // ACTION_SEND.
        if (!imagePath.isNullOrEmpty()) {
            sharePath(imagePath!!, "com.smart.player.music.videoplayer.hd.video.player.cn")
        } else {
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, imageUri)
                type = "image/*"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Read access is also granted to the "android" package, which hosts the chooser,
                // so the chooser can read the Uri.
                grantUriPermission("android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                try {
                    startActivity(Intent.createChooser(this, getString(R.string.share_via)))
                } catch (e: ActivityNotFoundException) {
                    this@ShowLargeImageActivity.toast(R.string.no_app_found)
                } catch (e: RuntimeException) {
                    // Binder size overflows arrive as a RuntimeException caused by
                    // TransactionTooLargeException and get their own message.
                    if (e.cause is TransactionTooLargeException) {
                        this@ShowLargeImageActivity.toast(R.string.maximum_share_reached)
                    } else {
                        this@ShowLargeImageActivity.showErrorToast(e)
                    }
                } catch (e: Exception) {
                    this@ShowLargeImageActivity.showErrorToast(e)
                }

            }
        }
    }

    private fun refreshActionButtons() {
        // Does nothing to the menu before it is inflated; onCreateOptionsMenu applies the same
        // rule when it runs.
        menu?.let {
            it.findItem(R.id.save).isVisible = !imagePath.isNullOrEmpty()
        }
        // Makes the delete button visible when a path is known; it is never hidden from here.
        if(!imagePath.isNullOrEmpty()){
            bottom_delete.beVisible()
        }
    }

    companion object {
        /**
         * thumbUri may be null; onCreate checks it before use, so the thumbnail is simply skipped.
         */
        fun startWithUri(context: Context, imageUri: Uri, thumbUri: Uri?, title: String) {
            val intent = Intent(context, ShowLargeImageActivity::class.java)
            intent.putExtra("show_title", title)
            intent.putExtra("show_image_uri", imageUri)
            intent.putExtra("show_thumb_image_uri", thumbUri)
            context.startActivity(intent)
        }

        /**
         * A path launch carries no thumbnail; onCreate derives the Uri from the path.
         */
        fun startWithPath(context: Context, imagePath: String, title: String) {
            val intent = Intent(context, ShowLargeImageActivity::class.java)
            intent.putExtra("show_title", title)
            intent.putExtra("show_image_path", imagePath)
            context.startActivity(intent)
        }
    }
}
