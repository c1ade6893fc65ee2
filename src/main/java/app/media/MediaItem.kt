package app.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One MediaStore row (photo, video or audio). duration is in seconds, null when the row has none;
 * date is DATE_MODIFIED in seconds; album is the bucket (folder) name.
 */
data class MediaItem(
    val id: Long,
    val name: String,
    val path: String,
    val uri: Uri,
    val duration: Int?,
    val size: Long,
    val date: Long,
    val album: String?,
    val mimeType: String,
    val locked: Boolean = false,
) : Parcelable {
    val title: String get() = name
    val thumbnail: String get() = path

    fun isVideo() = mimeType.startsWith("video")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id); dest.writeString(name); dest.writeString(path); dest.writeString(uri.toString())
        dest.writeValue(duration); dest.writeLong(size); dest.writeLong(date); dest.writeString(album)
        dest.writeString(mimeType); dest.writeInt(if (locked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(p: Parcel) = MediaItem(p.readLong(), p.readString()!!, p.readString()!!,
            Uri.parse(p.readString()), p.readValue(Int::class.java.classLoader) as Int?, p.readLong(), p.readLong(),
            p.readString(), p.readString()!!, p.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<MediaItem>(size)
    }
}
