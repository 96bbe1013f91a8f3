/*
 * Makes an image path with a selection flag Parcelable: the path is written first and the flag
 * second as 1 or 0, and CREATOR reads them back in that same order.
 */
package com.pelveZa.mediaStore

import android.os.Parcel
import android.os.Parcelable

class MediaStoreImageModel(
    val imagePath: String,
    var isSelected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(imagePath)
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MediaStoreImageModel> {
        override fun createFromParcel(parcel: Parcel): MediaStoreImageModel {
            // The !! throws if the parcel holds a null string, because imagePath cannot be null.
            return MediaStoreImageModel(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MediaStoreImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
