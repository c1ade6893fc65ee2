package com.dalrerio.commons.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalrerio.commons.extensions.getContrastColor
import com.dalrerio.commons.extensions.getProperBackgroundColor
import com.dalrerio.commons.extensions.getProperPrimaryColor
import com.dalrerio.commons.extensions.toast
import com.dalrerio.commons.helpers.isRPlus
import com.dalrerio.commons.helpers.isTiramisuPlus
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import common.BaseEvent
import models.FAQItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The app's AppCompat screen: it hears the app's events in [onEvent] while it exists, asks for
 * permissions by the app's ids, colours its bars and menu, and opens the about, FAQ and colour screens.
 */
open class BaseSimpleActivity : AppCompatActivity() {
    /** The callback of the permission request in progress. */
    var permissionCallback: ((Boolean) -> Unit)? = null
    var waitingForPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: BaseEvent) {
    }

    /** The app's permission ids: 2 storage (reading it from Android 11), 17 notifications, 18 images, 19 videos, 20 audio. */
    private fun permissionName(permissionId: Int) = when (permissionId) {
        2 -> if (isRPlus()) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.WRITE_EXTERNAL_STORAGE
        17 -> Manifest.permission.POST_NOTIFICATIONS
        18 -> Manifest.permission.READ_MEDIA_IMAGES
        19 -> Manifest.permission.READ_MEDIA_VIDEO
        else -> Manifest.permission.READ_MEDIA_AUDIO
    }

    /** Answers at once when the permission is held, else asks the user and answers with the choice. */
    fun handlePermission(permissionId: Int, callback: (Boolean) -> Unit) {
        val permission = permissionName(permissionId)
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback(true)
        } else {
            waitingForPermission = true
            permissionCallback = callback
            ActivityCompat.requestPermissions(this, arrayOf(permission), PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST && grantResults.isNotEmpty()) {
            waitingForPermission = false
            permissionCallback?.invoke(grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    /** The notifications for the daily reminder; systems before Android 13 grant them without asking. */
    fun requestAdditionalPermission(callback: (Boolean) -> Unit) =
        if (isTiramisuPlus()) handlePermission(17, callback) else callback(true)

    /**
     * Paints the action bar in the primary colour once the screen is built, and its title and overflow
     * button (there once the menu is set) in the colour that stands out from it.
     */
    fun finishSetup() {
        supportActionBar?.setBackgroundDrawable(ColorDrawable(getProperPrimaryColor()))
        findViewById<Toolbar>(R.id.action_bar)?.apply {
            setTitleTextColor(getProperPrimaryColor().getContrastColor())
            overflowIcon?.mutate()?.setTint(getProperPrimaryColor().getContrastColor())
        }
    }

    fun updateNavigationBarColor(color: Int = getProperBackgroundColor()) {
        window.navigationBarColor = color
    }

    /** Tints the menu icons to stand out from the primary-coloured action bar, or white over dark viewers. */
    @JvmOverloads
    fun updateMenuItemColors(menu: Menu?, forceWhiteIcons: Boolean = false) {
        val color = if (forceWhiteIcons) Color.WHITE else getProperPrimaryColor().getContrastColor()
        for (i in 0 until (menu?.size() ?: 0)) {
            menu!!.getItem(i).icon?.setTint(color)
        }
    }

    fun startAboutActivity(appNameId: Int, licenseMask: Long, versionName: String, faqItems: ArrayList<FAQItem>, showFAQBeforeMail: Boolean) {
        startActivity(Intent(this, AboutActivity::class.java).putExtra("app_name", appNameId)
            .putExtra("app_version_name", versionName).putExtra("app_faq", faqItems))
    }

    fun startCustomizationActivity() = startActivity(Intent(this, CustomizationActivity::class.java))

    /** Opens the user's mail app with a message about this app. */
    fun showFeedback() {
        try {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)))
        } catch (e: ActivityNotFoundException) {
            toast(R.string.no_app_found)
        }
    }

    companion object {
        private const val PERMISSION_REQUEST = 1
    }
}
