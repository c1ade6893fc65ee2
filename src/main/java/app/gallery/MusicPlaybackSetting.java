package app.gallery;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

/**
 * The music repeat mode (AudiosFragment calls it RepeatMode). AppPreferences stores the ordinal, so
 * the order stays; nextMode steps through it in a circle.
 */
public enum MusicPlaybackSetting {
    REPEAT_OFF(R.string.repeat_off, R.drawable.ic_repeat_playlist_vector),
    REPEAT_PLAYLIST(R.string.repeat_playlist, R.drawable.ic_repeat_playlist_vector),
    REPEAT_SONG(R.string.repeat_song, R.drawable.ic_repeat_song_vector);

    private final int titleRes;
    private final int iconRes;

    MusicPlaybackSetting(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final int getMessageRes() {
        return titleRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final MusicPlaybackSetting nextMode() {
        return values()[(ordinal() + 1) % values().length];
    }
}
