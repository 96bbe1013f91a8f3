package com.pelveZa.profile

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A photo as the server sends it, with a summary of its owner (the user* fields). The JSON keys
 * equal the property names.
 */
@Parcelize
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
) : Parcelable
