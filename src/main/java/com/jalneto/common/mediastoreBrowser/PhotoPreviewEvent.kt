/*
 * Describes actions from the photo preview screen: confirming with the current list of selected
 * images, or toggling selection at one position. Each case uses its own CREATOR to write a fixed
 * field layout, and the reader must mirror that layout.
 */
package com.jalneto.common.mediastoreBrowser

import android.os.Parcel
import android.os.Parcelable
import com.pelveZa.mediaStore.MediaStoreImageModel

sealed class PhotoPreviewEvent : Parcelable {
    data class ClickDoneButton(val previewSelectedImages: List<MediaStoreImageModel>) : PhotoPreviewEvent() {
        // Written as a count followed by each image, without per-item null markers
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(previewSelectedImages.size)
            for (image in previewSelectedImages) {
                image.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ClickDoneButton> {
            override fun createFromParcel(parcel: Parcel): ClickDoneButton {
                // Reads the count first, then that many models in sequence. A count of 0 yields an
                // empty list without touching the parcel further.
                val size = parcel.readInt()
                val images = ArrayList<MediaStoreImageModel>(size)
                var index = 0
                while (index != size) {
                    images.add(MediaStoreImageModel.CREATOR.createFromParcel(parcel))
                    index++
                }
                return ClickDoneButton(images)
            }

            override fun newArray(size: Int): Array<ClickDoneButton?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Carries only the position, written as a single int.
     */
    data class ClickSelectButton(val position: Int) : PhotoPreviewEvent() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(position)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ClickSelectButton> {
            override fun createFromParcel(parcel: Parcel): ClickSelectButton {
                return ClickSelectButton(parcel.readInt())
            }

            override fun newArray(size: Int): Array<ClickSelectButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
