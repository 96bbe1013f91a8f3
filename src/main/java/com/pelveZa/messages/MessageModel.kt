/*
 * Holds one chat message and makes it Parcelable by hand: writeToParcel and createFromParcel
 * handle the same eight fields in the same order, so any added or reordered field must change
 * both.
 */
package com.pelveZa.messages

import android.os.Parcel
import android.os.Parcelable

data class MessageModel(
    val id: Long = 0L,
    val content: String = "",
    val new: Boolean = true,
    val receiverId: Long = 0L,
    val senderId: Long = 0L,
    val date: Long = 0L,
    val requestId: String? = null,
    val deleting: Boolean = false,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MessageModel> {
        override fun createFromParcel(parcel: Parcel): MessageModel {
            // The arguments are read in the constructor's parameter order, which is also the order
            // writeToParcel writes them in; each boolean comes back from an int where any nonzero
            // value means true.
            return MessageModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MessageModel?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(content)
        out.writeInt(if (new) 1 else 0)
        out.writeLong(receiverId)
        out.writeLong(senderId)
        out.writeLong(date)
        out.writeString(requestId)
        out.writeInt(if (deleting) 1 else 0)
    }
}
