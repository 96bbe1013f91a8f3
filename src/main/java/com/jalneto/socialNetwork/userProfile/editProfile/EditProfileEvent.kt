/*
 * Holds edit-profile screen events that implement Parcelable by hand. Each subclass writes its
 * fields in a fixed order, and its CREATOR reads them back in that same order. The writer and
 * reader must change together, because a mismatch shifts every later read.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import android.os.Parcel
import android.os.Parcelable

sealed class EditProfileEvent : Parcelable {

    data class UpdateAvatarState(val isAvatarProgressEnabled: Boolean) : EditProfileEvent() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Boolean travels as an int, 1 for true, and any nonzero value reads back as true.
            parcel.writeInt(if (isAvatarProgressEnabled) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UpdateAvatarState> = object : Parcelable.Creator<UpdateAvatarState> {
                override fun createFromParcel(parcel: Parcel): UpdateAvatarState {
                    val isAvatarProgressEnabled = parcel.readInt() != 0

                    return UpdateAvatarState(isAvatarProgressEnabled)
                }

                override fun newArray(size: Int): Array<UpdateAvatarState?> = arrayOfNulls(size)
            }
        }
    }

    internal data class DataChanged(val data: Map<String, String>?, val croppedAvatar: String?) : EditProfileEvent() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null map becomes flag 0. Otherwise the layout is flag 1, the size, then key and
            // value pairs in iteration order. croppedAvatar always follows the map part.
            if (data == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(data.size)
                data.entries.forEach {
                    parcel.writeString(it.key)
                    parcel.writeString(it.value)
                }
            }

            parcel.writeString(croppedAvatar)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataChanged> = object : Parcelable.Creator<DataChanged> {
                override fun createFromParcel(parcel: Parcel): DataChanged {
                    val data = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val mapSize = parcel.readInt()
                        // LinkedHashMap keeps the pairs in the order they were written. Its types
                        // are nullable because readString returns String?.
                        LinkedHashMap<String?, String?>(mapSize).apply {
                            repeat(mapSize) {
                                put(parcel.readString(), parcel.readString())
                            }
                        }
                    }
                    val croppedAvatar = parcel.readString()

                    // The cast is unchecked and erased at runtime, so it converts nothing and the
                    // map is passed on as read.
                    @Suppress("UNCHECKED_CAST")
                    return DataChanged(data as Map<String, String>?, croppedAvatar)
                }

                override fun newArray(size: Int): Array<DataChanged?> = arrayOfNulls(size)
            }
        }
    }

}
