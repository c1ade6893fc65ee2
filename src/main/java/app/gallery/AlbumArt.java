package app.gallery;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumArt {

    private static final Uri ALBUM_ART_URI;

    static {
        // Parsed once, when the class is first used.
        Uri uri = Uri.parse("content://media/external/audio/albumart");
        Intrinsics.checkNotNullExpressionValue(uri, "parse(\"content://media/external/audio/albumart\")");
        ALBUM_ART_URI = uri;
    }

    public static final Uri getAlbumArtUri() {
        return ALBUM_ART_URI;
    }

    /**
     * Large, medium and small give 20, 19 and 18 when Helpers.isNewApi() is true, and 2 in every
     * case otherwise.
     */
    public static final int getSpanLarge() {
        return com.dalrerio.commons.helpers.Helpers.isNewApi() ? 20 : 2;
    }

    public static final int getSpanSmall() {
        return com.dalrerio.commons.helpers.Helpers.isNewApi() ? 18 : 2;
    }

    public static final int getSpanMedium() {
        return com.dalrerio.commons.helpers.Helpers.isNewApi() ? 19 : 2;
    }

    /**
     * Asked after the video permission: the images permission, for the photo list.
     */
    public static final int getSecondaryPermission() {
        return getSpanSmall();
    }
}
