package app.media

import android.provider.MediaStore

enum class SortDirection { Ascending, Descending }

object SortDefaults {
    object Field {
        val DEFAULT = SortDirection.Descending
    }
}

/** The ORDER BY of a media query: ByDate sorts by date, ByName by file name. */
sealed class SortSettings(val column: String, val direction: SortDirection) {
    class ByDate(direction: SortDirection) : SortSettings(MediaStore.MediaColumns.DATE_MODIFIED, direction)
    class ByName(direction: SortDirection) : SortSettings(MediaStore.MediaColumns.DISPLAY_NAME + " COLLATE NOCASE", direction)

    val sortOrder: String get() = "$column " + if (direction == SortDirection.Ascending) "ASC" else "DESC"
}
