/*
 * Shows a titled list of tool labels and starts the activity of the tapped one; labels and TOOLS
 * are matched by position, so both must keep the same order.
 */
package dialogs;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dalrerio.player.activities.GalleryActivity;
import com.dalrerio.player.activities.MusicPlayerActivity;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

/**
 * The "More tools" list: a tap opens the gallery or the music player.
 */
public final class ToolsDialog {
    /**
     * A tapped position indexes this array directly, so it needs one class per label.
     */
    private static final Class<?>[] TOOLS = {GalleryActivity.class, MusicPlayerActivity.class};

    public ToolsDialog(Activity activity) {
        String[] labels = {activity.getString(R.string.tools_gallery), activity.getString(R.string.tools_music_player)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tools)
                .setItems(labels, (dialog, which) -> activity.startActivity(new Intent(activity, TOOLS[which])))
                .show();
    }
}
