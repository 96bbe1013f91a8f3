/*
 * Holds a last message, a new-message count, three flags and a companion id, and carries them
 * through an Android Parcel. writeToParcel writes the fields in a fixed order, and CREATOR
 * rebuilds the object through the private constructor, which reads them back in that order.
 */
package com.pelveZa.profile.socialNetworkUser

import android.os.Parcel
import android.os.Parcelable
import com.pelveZa.messages.MessageModel

data class MessagesData(
    val lastMessage: MessageModel = MessageModel(0L, "", false, 0L, 0L, 0L),
    val newMessagesCount: Int = 0,
    val isLastMessageNew: Boolean = true,
    val isLastMessageFromCurrentUser: Boolean = false,
    val isSelected: Boolean = false,
    val companionId: Long = 0L
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so a change on one side must be mirrored on
     * the other, or every later field is misread.
     */
    private constructor(parcel: Parcel) : this(
        MessageModel.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nested message is written first through its own writeToParcel, which matches the
        // constructor reading it first with MessageModel.CREATOR.
        lastMessage.writeToParcel(out, flags)
        out.writeInt(newMessagesCount)
        // Booleans are stored as int 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isLastMessageNew) 1 else 0)
        out.writeInt(if (isLastMessageFromCurrentUser) 1 else 0)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeLong(companionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessagesData> {
        override fun createFromParcel(parcel: Parcel): MessagesData {
            return MessagesData(parcel)
        }

        override fun newArray(size: Int): Array<MessagesData?> {
            return arrayOfNulls(size)
        }
    }
}
