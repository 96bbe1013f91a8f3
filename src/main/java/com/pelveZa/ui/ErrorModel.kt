/*
 * Carries a notification message with its error type and two display flags, flattened into a
 * Parcel and rebuilt by Creator in the same field order.
 */
package com.pelveZa.ui

import android.os.Parcel
import android.os.Parcelable
import com.utils.NotificationError

data class ErrorModel(
    val message: String,
    val type: NotificationError,
    var isWithAutoHide: Boolean = true,
    var isGreenMessage: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // The enum travels as its name; valueOf on reading throws if no NotificationError constant
        // has it.
        parcel.writeString(type.name)
        // Booleans go as 1 or 0; reading takes any nonzero int as true.
        parcel.writeInt(if (isWithAutoHide) 1 else 0)
        parcel.writeInt(if (isGreenMessage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ErrorModel> {
        override fun createFromParcel(parcel: Parcel): ErrorModel {
            return ErrorModel(
                parcel.readString()!!,
                NotificationError.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ErrorModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorModel> = Creator()
    }
}
