/*
 * Parcelable event bundling crop parameters with string references to the cropped and original
 * bitmaps.
 */
package com.jalneto.common.cropAvatar

import android.os.Parcelable
import com.pelveZa.profile.CropAvatarParameters
import kotlinx.parcelize.Parcelize

@Parcelize
data class BitmapCroppedEvent(
    val cropAvatarParameters: CropAvatarParameters,
    val croppedBitmap: String,
    val originalBitmap: String
) : Parcelable
