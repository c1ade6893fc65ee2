package activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.dalrerio.commons.activities.BaseSimpleActivity
import com.dalrerio.commons.helpers.isRPlus

/** The full-screen photo and video viewers: a black window under see-through bars, and deleting what is shown. */
open class BaseActivity : BaseSimpleActivity() {
    private var deleteCallback: ((Boolean) -> Unit)? = null

    fun setupSystemBars() {
        window.decorView.setBackgroundColor(Color.BLACK)
        updateStatusbarColor(Color.TRANSPARENT)
        updateNavigationBarColor(Color.TRANSPARENT)
    }

    fun updateStatusbarColor(color: Int) {
        window.statusBarColor = color
    }

    /**
     * Deletes media; from Android 11 the system asks the user first. [callback] hears whether all
     * of it is gone.
     */
    fun deleteUris(uris: ArrayList<Uri>, callback: (Boolean) -> Unit) {
        if (isRPlus() && uris.all { it.authority == MediaStore.AUTHORITY }) {
            deleteCallback = callback
            startIntentSenderForResult(MediaStore.createDeleteRequest(contentResolver, uris).intentSender, DELETE_REQUEST, null, 0, 0, 0)
        } else {
            callback(runCatching { uris.all { contentResolver.delete(it, null, null) > 0 } }.getOrDefault(false))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DELETE_REQUEST) {
            deleteCallback?.invoke(resultCode == Activity.RESULT_OK)
        }
    }

    companion object {
        private const val DELETE_REQUEST = 2
    }
}
