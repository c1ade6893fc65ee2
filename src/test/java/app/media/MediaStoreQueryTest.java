/*
 * Runs MediaStoreQuery against a MediaStoreProvider registered in Robolectric, with two photos and
 * one video in two albums, checking sort orders, the photo filter, the album filter and the fields
 * copied into each MediaItem.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreQueryTest {
    private ContentResolver resolver;

    /** Writes a file of the given size and date under the DCIM/<album> folder and adds it to MediaStore. */
    public static Uri addMedia(Uri collection, String album, String name, int bytes, long modifiedSec, Long durationMs) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + album);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // The date arrives in seconds while setLastModified takes milliseconds.
        file.setLastModified(modifiedSec * 1000);
        // Only the path and, for a video, the duration go into the row; the size, date and album
        // asserted later match the file written above.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        if (durationMs != null) values.put(MediaStore.MediaColumns.DURATION, durationMs);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
    }

    @Before
    public void setUp() throws Exception {
        // Registers the provider under the media authority so every resolver query below is
        // answered by it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The items are b.png in Camera dated 2000 s, c.png in Screens dated 1000 s and the video
        // a.mp4 in Camera dated 3000 s, lasting 65 000 ms.
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "b.png", 300, 2_000, null);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Screens", "c.png", 100, 1_000, null);
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "a.mp4", 500, 3_000, 65_000L);
    }

    private static List<String> names(List<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) names.add(item.getName());
        return names;
    }

    @Test
    public void sortOrdersAndAlbumFilter() {
        // By date descending the video at 3000 s leads, then b.png at 2000 s and c.png at 1000 s;
        // ascending reverses that, and PHOTOS by name descending drops the video.
        assertEquals(List.of("a.mp4", "b.png", "c.png"), names(MediaStoreQuery.INSTANCE.query(resolver, MediaType.BOTH,
                new SortSettings.ByDate(SortDirection.Descending))));
        assertEquals(List.of("c.png", "b.png", "a.mp4"), names(MediaStoreQuery.INSTANCE.query(resolver, MediaType.BOTH,
                new SortSettings.ByDate(SortDirection.Ascending))));
        assertEquals(List.of("c.png", "b.png"), names(MediaStoreQuery.INSTANCE.query(resolver, MediaType.PHOTOS,
                new SortSettings.ByName(SortDirection.Descending))));
        // The album id is the hash code of the lowercased folder path, an int widened to long;
        // only a.mp4 and b.png lie in Camera.
        long camera = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera").getPath().toLowerCase().hashCode();
        assertEquals(List.of("a.mp4", "b.png"), names(MediaStoreQuery.INSTANCE.queryMedia(resolver, camera,
                new SortSettings.ByName(SortDirection.Ascending), MediaType.BOTH)));
    }

    @Test
    public void itemsCarryTheColumns() {
        MediaItem video = MediaStoreQueryKt.queryMedia(resolver, MediaType.VIDEOS).get(0);
        // 65 000 ms comes back as 65, so durations are read in seconds, and the date is the 3000 s
        // modification time, also in seconds.
        assertEquals(65, (int) video.getDuration());
        assertEquals(500L, video.getSize());
        assertEquals(3_000L, video.getDate());
        assertEquals("Camera", video.getAlbum());
        assertTrue(video.isVideo());
        assertTrue(video.getUri().toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
        assertEquals(video.getId(), android.content.ContentUris.parseId(video.getUri()));
    }
}
