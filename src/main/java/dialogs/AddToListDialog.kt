package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/** The video page's "add to list" dialog: it shows itself at once and closes on its button. */
class AddToListDialog(activity: Activity) {
    init {
        AlertDialog.Builder(activity)
            .setTitle(R.string.add_to_list)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
