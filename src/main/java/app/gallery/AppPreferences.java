/*
 * Typed getters and setters over the SharedPreferences returned by the inherited getPrefs, one
 * string key per setting. Each getter supplies its own default for a missing key. Each setter
 * writes one key through edit() and apply(), so the in-memory value changes at once and the disk
 * write happens later. A getter and its setter must use exactly the same key string, and several
 * settings here have a getter but no setter in this class. The Companion only builds new
 * instances.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppPreferences extends com.dalrerio.commons.helpers.BasePreferences {

    public static final Companion Companion = new Companion(null);

    /**
     * The context goes straight to BasePreferences, which supplies the getPrefs that every
     * accessor here reads from.
     */
    public AppPreferences(Context context) {
        super(context);
    }

    public final int getExtendedDetails() {
        return getPrefs().getInt("extended_details", 0x98);
    }

    public final boolean getHideExtendedDetails() {
        return getPrefs().getBoolean("hide_extended_details", false);
    }

    public final int getLastEditorBrushSize() {
        return getPrefs().getInt("last_editor_brush_size", 0x32);
    }

    public final int getLastEditorCropAspectRatio() {
        return getPrefs().getInt("last_editor_crop_aspect_ratio", 0x0);
    }

    /**
     * A default of 2 here and 1 for the Y key gives a 2:1 custom crop ratio until the matching
     * setters have stored other values.
     */
    public final int getLastEditorCropOtherAspectRatioX() {
        return getPrefs().getInt("last_editor_crop_other_aspect_ratio_x", 0x2);
    }

    public final int getLastEditorCropOtherAspectRatioY() {
        return getPrefs().getInt("last_editor_crop_other_aspect_ratio_y", 0x1);
    }

    public final int getLastEditorDrawColor() {
        // getDefaultColor is evaluated on every call, even when a color is stored, because it is
        // passed as the argument to getInt.
        return getPrefs().getInt("last_editor_draw_color", getDefaultColor());
    }

    /**
     * The key ends in an underscore, and setLastNotifyShowDay must write exactly the same string
     * for this getter to see the value.
     */
    public final String getLastNotifyShowDay() {
        String string = getPrefs().getString("last_notify_show_day_", "");
        return string;
    }

    public final long getLastVideoMediaId() {
        return getPrefs().getLong("last_video_media_id", 0);
    }

    /**
     * The path is lowercased with the default locale before it is appended to the key, so "/A.mp4"
     * and "/a.mp4" share one stored position. Returns 0 when nothing was saved for that path, and
     * a null path throws NullPointerException.
     */
    public final int getLastVideoPosition(String path) {
        SharedPreferences preferences = getPrefs();
        String lowerCase = path.toLowerCase();
        return preferences.getInt("last_video_position_" + lowerCase, 0);
    }

    public final boolean getLoopVideos() {
        return getPrefs().getBoolean("loop_videos", true);
    }

    public final boolean getOpenVideosOnSeparateScreen() {
        return getPrefs().getBoolean("open_videos_on_separate_screen", false);
    }

    /**
     * The stored int is used as an index into MusicPlaybackSetting.values(), so it must be a valid
     * ordinal or this throws ArrayIndexOutOfBoundsException. Reordering the enum constants changes
     * which setting a saved value maps to. The default is REPEAT_PLAYLIST's ordinal.
     */
    public final MusicPlaybackSetting getRepeatMode() {
        return MusicPlaybackSetting.values()[getPrefs().getInt("music_playback_setting", MusicPlaybackSetting.REPEAT_PLAYLIST.ordinal())];
    }

    public final boolean getRememberLastVideoPosition() {
        return getPrefs().getBoolean("remember_last_video_position", false);
    }

    public final boolean getShowExtendedDetails() {
        return getPrefs().getBoolean("show_extended_details", false);
    }

    public final boolean getShowHighestQuality() {
        return getPrefs().getBoolean("show_highest_quality", false);
    }

    /**
     * Empty paths are skipped, so nothing is ever stored under the bare prefix key. Otherwise the
     * key is built exactly as in getLastVideoPosition, lowercased path included, which keeps the
     * two methods reading and writing the same entry.
     */
    public final void setLastVideoPosition(String path, int position) {
        boolean notEmpty = true;
        if (path.length() <= 0) {
            notEmpty = false;
        }
        if (notEmpty) {
            SharedPreferences.Editor editor = getPrefs().edit();
            String lowerCase = path.toLowerCase();
            editor.putInt("last_video_position_" + lowerCase, position).apply();
        }
    }

    public final boolean getAllowAccessMediaFile() {
        return getPrefs().getBoolean("allow_access_media_file", false);
    }

    public final void setAllowAccessMediaFile(boolean allow) {
        getPrefs().edit().putBoolean("allow_access_media_file", allow).apply();
    }

    public final boolean getAllowDownGesture() {
        return getPrefs().getBoolean("allow_down_gesture", true);
    }

    public final boolean getAllowInstantChange() {
        return getPrefs().getBoolean("allow_instant_change", false);
    }

    public final boolean getAllowOneToOneZoom() {
        return getPrefs().getBoolean("allow_one_to_one_zoom", false);
    }

    public final boolean getAllowPhotoGestures() {
        return getPrefs().getBoolean("allow_photo_gestures", false);
    }

    public final boolean getAllowRotatingWithGestures() {
        return getPrefs().getBoolean("allow_rotating_with_gestures", true);
    }

    public final boolean getAllowVideoGestures() {
        return getPrefs().getBoolean("allow_video_gestures", true);
    }

    public final boolean getAllowZoomingImages() {
        return getPrefs().getBoolean("allow_zooming_images", true);
    }

    public final boolean getAutoplayVideos() {
        return getPrefs().getBoolean("autoplay_videos", true);
    }

    public final boolean getBottomActions() {
        return getPrefs().getBoolean("bottom_actions", true);
    }

    public final boolean getDisplayFileNames() {
        return getPrefs().getBoolean("display_file_names", false);
    }

    public final void setAutoplayVideos(boolean autoplay) {
        getPrefs().edit().putBoolean("autoplay_videos", autoplay).apply();
    }

    public final void setDisplayFileNames(boolean display) {
        getPrefs().edit().putBoolean("display_file_names", display).apply();
    }

    public final boolean getStartOnFirstTab() {
        return getPrefs().getBoolean("start_on_first_tab", false);
    }

    public final boolean getConsentAccepted() {
        return getPrefs().getBoolean("consent_accepted", false);
    }

    public final void setConsentAccepted(boolean accepted) {
        getPrefs().edit().putBoolean("consent_accepted", accepted).apply();
    }

    public final boolean isShortcutEnabled() {
        return getPrefs().getBoolean("shortcut_enabled", false);
    }

    public final void setShortcutEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("shortcut_enabled", enabled).apply();
    }

    public final boolean isLockscreenEnabled() {
        return getPrefs().getBoolean("lockscreen_enabled", false);
    }

    public final void setLockscreenEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("lockscreen_enabled", enabled).apply();
    }

    public final void setLastEditorBrushSize(int size) {
        getPrefs().edit().putInt("last_editor_brush_size", size).apply();
    }

    public final void setLastEditorCropAspectRatio(int ratio) {
        getPrefs().edit().putInt("last_editor_crop_aspect_ratio", ratio).apply();
    }

    public final void setLastEditorCropOtherAspectRatioX(int ratioX) {
        getPrefs().edit().putInt("last_editor_crop_other_aspect_ratio_x", ratioX).apply();
    }

    public final void setLastEditorCropOtherAspectRatioY(int ratioY) {
        getPrefs().edit().putInt("last_editor_crop_other_aspect_ratio_y", ratioY).apply();
    }

    public final void setLastEditorDrawColor(int color) {
        getPrefs().edit().putInt("last_editor_draw_color", color).apply();
    }

    public final void setLastNotifyShowDay(String lastNotifyShowDay) {
        getPrefs().edit().putString("last_notify_show_day_", lastNotifyShowDay).apply();
    }

    public final void setLastVideoMediaId(long mediaId) {
        getPrefs().edit().putLong("last_video_media_id", mediaId).apply();
    }

    public final void setRepeatMode(MusicPlaybackSetting playbackSetting) {
        // The ordinal is stored, which must stay in step with the index lookup in
        // getRepeatMode.
        getPrefs().edit().putInt("music_playback_setting", playbackSetting.ordinal()).apply();
    }

    /**
     * Its newInstance just calls the public constructor, and the DefaultConstructorMarker overload
     * only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public final AppPreferences newInstance(Context context) {
            return new AppPreferences(context);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
