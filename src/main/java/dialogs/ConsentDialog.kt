package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/**
 * First-run consent: [callback] hears true on accept and false on decline. It cannot be
 * dismissed without an answer.
 */
class ConsentDialog(activity: Activity, callback: (Boolean) -> Unit) {
    init {
        AlertDialog.Builder(activity)
            .setTitle(R.string.consent_title)
            .setMessage(R.string.consent_message)
            .setCancelable(false)
            .setPositiveButton(R.string.consent_accept) { _, _ -> callback(true) }
            .setNegativeButton(R.string.consent_decline) { _, _ -> callback(false) }
            .show()
    }
}
