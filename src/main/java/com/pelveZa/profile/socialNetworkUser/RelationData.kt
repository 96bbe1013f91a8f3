/*
 * Holds four relation flags and carries them through an Android Parcel. Each flag is written as
 * int 1 or 0, and CREATOR rebuilds the object through the private constructor, which reads the
 * flags back in the same order.
 */
package com.pelveZa.profile.socialNetworkUser

import android.os.Parcel
import android.os.Parcelable

data class RelationData(
    val isSubscriber:Boolean = false,
    val inSubscription:Boolean = false,
    val isFavorite:Boolean = false,
    val isBlocked:Boolean = false
) : Parcelable {
    /**
     * The read order must match the write order in writeToParcel, or the flags are swapped.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * True only when both isSubscriber and inSubscription are set; isFavorite and isBlocked do not
     * affect it.
     */
    fun isFriend():Boolean{
        return isSubscriber&&inSubscription
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSubscriber) 1 else 0)
        parcel.writeInt(if (inSubscription) 1 else 0)
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(if (isBlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelationData> {
        override fun createFromParcel(parcel: Parcel): RelationData {
            return RelationData(parcel)
        }

        override fun newArray(size: Int): Array<RelationData?> {
            return arrayOfNulls(size)
        }
    }
}
