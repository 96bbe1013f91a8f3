/*
 * Defines the results the media-store browser can emit: a batch of selected image paths, or a crop
 * result carrying crop parameters with cropped and original image strings. Each case is Parcelable
 * by hand, and its CREATOR must read values back in exactly the order writeToParcel wrote them.
 */
package com.jalneto.common.mediastoreBrowser

import android.os.Parcel
import android.os.Parcelable
import com.pelveZa.profile.CropAvatarParameters

sealed class MediaStoreEvent {
    /**
     * Parcelled as a single string list, which createStringArrayList rebuilds in its original
     * order.
     */
    data class AddSelectedImages(val bitmaps: List<String>) : MediaStoreEvent(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(bitmaps)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AddSelectedImages> {
            override fun createFromParcel(parcel: Parcel): AddSelectedImages {
                return AddSelectedImages(parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<AddSelectedImages?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Send(
        val cropAvatarParameters: CropAvatarParameters,
        val croppedBitmap: String,
        val originalBitmap: String
    ) : MediaStoreEvent(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The crop parameters are written inline rather than as a tagged Parcelable, so the
            // reader must call CropAvatarParameters.CREATOR directly at the same offset.
            cropAvatarParameters.writeToParcel(parcel, flags)
            parcel.writeString(croppedBitmap)
            parcel.writeString(originalBitmap)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Send> {
            override fun createFromParcel(parcel: Parcel): Send {
                // Reads the fields back in the same order they were written: parameters, then the
                // cropped string, then the original string.
                return Send(
                    CropAvatarParameters.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Send?> {
                return arrayOfNulls(size)
            }
        }

    }
}
