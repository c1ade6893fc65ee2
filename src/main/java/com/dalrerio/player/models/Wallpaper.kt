/*
 * Holds one wallpaper record that can be passed through an Android Parcel, and every field has a
 * default so it can be built with no arguments. writeToParcel and createFromParcel must keep the
 * same field order and types, because a Parcel is read back by position.
 */
package com.dalrerio.player.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Wallpaper(
    val id : String ="",
    val title : String ="",
    val desc : String ="",
    val day : Int = 0,
    val daily : Int = 0,
    val isDaily : Boolean = false,
    val category : String = "",
    val categories : List<String> = listOf(),
    val thumbImg : String ="",
    val detailImg : String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeInt(day)
        parcel.writeInt(daily)
        // The boolean is stored as an int, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(if (isDaily) 1 else 0)
        parcel.writeString(category)
        parcel.writeStringList(categories)
        parcel.writeString(thumbImg)
        parcel.writeString(detailImg)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<Wallpaper> {
        override fun createFromParcel(parcel: Parcel): Wallpaper {
            return Wallpaper(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
            return arrayOfNulls(size)
        }
    }

}
