/*
 * Carries a photo record with its owner's summary between Android components as a Parcelable.
 * writeToParcel writes the fourteen fields in declaration order, and CREATOR.createFromParcel
 * rebuilds the object through the private Parcel constructor, which must read them back in exactly
 * that order. Adding, removing or reordering a field means changing both in step.
 */
package com.pelveZa.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * A photo as the server sends it, with a summary of its owner (the user* fields). The JSON keys
 * equal the property names.
 */
data class PhotoData(
    val id: Long? = null,
    val userId: Long? = null,
    val initWidth: Int? = null,
    val initHeight: Int? = null,
    val croppedPhotoPath: String? = null,
    val originalPhotoPath: String? = null,
    val photoPath: String? = null,
    val userPremium: Boolean = false,
    val userCroppedAvatar: String? = null,
    val userFirstName: String? = null,
    val userSex: String? = null,
    val userAge: Int? = null,
    val userCountry: String? = null,
    val userImageCount: Long? = null
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes; nullable numbers travel as boxed values.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?
    )

    /**
     * Nullable numbers go through writeValue, which records a type tag, so a null comes back as
     * null rather than 0; writeString carries a null string by itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(userId)
        parcel.writeValue(initWidth)
        parcel.writeValue(initHeight)
        parcel.writeString(croppedPhotoPath)
        parcel.writeString(originalPhotoPath)
        parcel.writeString(photoPath)
        // userPremium travels as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (userPremium) 1 else 0)
        parcel.writeString(userCroppedAvatar)
        parcel.writeString(userFirstName)
        parcel.writeString(userSex)
        parcel.writeValue(userAge)
        parcel.writeString(userCountry)
        parcel.writeValue(userImageCount)
    }

    /**
     * No field holds a file descriptor, so no contents flag is set.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoData> {
        override fun createFromParcel(parcel: Parcel): PhotoData {
            return PhotoData(parcel)
        }

        /**
         * Elements start as null until the framework fills them.
         */
        override fun newArray(size: Int): Array<PhotoData?> {
            return arrayOfNulls(size)
        }
    }
}
