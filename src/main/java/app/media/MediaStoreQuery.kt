/*
 * Reads MediaStore rows into MediaItem lists. queryMedia chooses the collection and the WHERE
 * clause from the media type and album id, then passes them to read. read walks the cursor and
 * builds each item's content Uri from its MIME type. query and the two ContentResolver extensions
 * are fixed-argument shortcuts into these.
 */
package app.media

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns

/** The MediaStore queries of the lists: videos, photos, both (optionally one album) and audio. */
object MediaStoreQuery {
    /**
     * read takes columns by position, so this order must match its indexes 0 to 7.
     */
    private val COLUMNS = arrayOf(MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.DATA, MediaColumns.DURATION,
        MediaColumns.SIZE, MediaColumns.DATE_MODIFIED, MediaColumns.BUCKET_DISPLAY_NAME, MediaColumns.MIME_TYPE)

    /** albumId 0 means every album. */
    fun queryMedia(resolver: ContentResolver, albumId: Long, sort: SortSettings, type: MediaType): List<MediaItem> {
        val collection = when (type) {
            MediaType.PHOTOS -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.VIDEOS -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            MediaType.BOTH -> MediaStore.Files.getContentUri("external")
        }
        val clauses = ArrayList<String>()
        val args = ArrayList<String>()
        // The Files collection also holds audio and other files, so BOTH keeps only image and
        // video rows.
        if (type == MediaType.BOTH) clauses.add("${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}, ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})")
        if (albumId != 0L) {
            clauses.add("${MediaColumns.BUCKET_ID} = ?")
            args.add(albumId.toString())
        }
        // With no clauses the selection is null, so every row of the collection is returned.
        return read(resolver, collection, clauses.joinToString(" AND ").ifEmpty { null }, args.toTypedArray(), sort)
    }

    fun query(resolver: ContentResolver, type: MediaType, sort: SortSettings) = queryMedia(resolver, 0L, sort, type)

    fun read(resolver: ContentResolver, collection: Uri, selection: String?, args: Array<String>, sort: SortSettings): List<MediaItem> {
        val items = ArrayList<MediaItem>()
        resolver.query(collection, COLUMNS, selection, args, sort.sortOrder)?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                // A null MIME type becomes empty and falls through to the images Uri below.
                val mime = c.getString(7) ?: ""
                val base = when {
                    mime.startsWith("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    mime.startsWith("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                // DURATION is in milliseconds; integer division keeps whole seconds, so 90500
                // becomes 90.
                items.add(MediaItem(id, c.getString(1) ?: "", c.getString(2) ?: "", ContentUris.withAppendedId(base, id),
                    if (c.isNull(3)) null else (c.getLong(3) / 1000).toInt(), c.getLong(4), c.getLong(5), c.getString(6), mime))
            }
        }
        return items
    }
}

/**
 * Every album of the given type, newest modified first.
 */
fun ContentResolver.queryMedia(type: MediaType) =
    MediaStoreQuery.query(this, type, SortSettings.ByDate(SortDefaults.Field.DEFAULT))

/**
 * Every audio row with no filter, ordered by name A to Z, ignoring case.
 */
fun ContentResolver.queryAudioFiles() = MediaStoreQuery.read(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
    arrayOf(), SortSettings.ByName(SortDirection.Ascending))
