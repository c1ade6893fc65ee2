package app.gallery;

import android.net.Uri;

public final class AlbumArt {

    private static final Uri ALBUM_ART_URI;

    static {
        // Parsed once, when the class is first used.
        Uri uri = Uri.parse("content://media/external/audio/albumart");
        ALBUM_ART_URI = uri;
    }

    public static final Uri getAlbumArtUri() {
        return ALBUM_ART_URI;
    }

    /**
     * The media permission ids for handlePermission: audio, images and videos give 20, 18 and 19
     * when Helpers.isNewApi() is true, and 2 (storage) in every case otherwise.
     */
    public static final int getAudioPermission() {
        return com.dalrerio.commons.helpers.Helpers.isNewApi() ? 20 : 2;
    }

    public static final int getImagesPermission() {
        return com.dalrerio.commons.helpers.Helpers.isNewApi() ? 18 : 2;
    }

    public static final int getVideosPermission() {
        return com.dalrerio.commons.helpers.Helpers.isNewApi() ? 19 : 2;
    }
}
