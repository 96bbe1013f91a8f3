/*
 * Wraps one photo entry: whether it is a photo, optional PhotoData, a progress flag and a request
 * id. defineSocialUser copies the owner fields from PhotoData into a SocialNetworkUser. equals and
 * hashCode use only isPhoto, photoData and isInProgress. writeToParcel and CREATOR move the model
 * through a Parcel, with a marker int recording whether PhotoData is present.
 */
package com.pelveZa.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.DiffUtilCallbackInterface
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

@StabilityInferred(parameters = 0)
data class PhotoModel(val isPhoto: Boolean,
                      var photoData: PhotoData?,
                      var isInProgress: Boolean = false,
                      val requestId: String = "") : DiffUtilCallbackInterface, Parcelable {

    /**
     * Builds a social network user from the owner data attached to the photo,
     * or returns null when there is no photo data or no user id.
     */
    fun defineSocialUser(): SocialNetworkUser? {
        val sourceUser = photoData
        val userId = sourceUser?.userId
        if (sourceUser != null && userId != null) {
            // A missing userImageCount becomes 0, and the last name is passed as an empty string.
            return SocialNetworkUser(SocialNetworkUserData(userId.toLong(), sourceUser.userFirstName, "", sourceUser.userSex, sourceUser.userAge, null, null, sourceUser.userCountry, null, sourceUser.userPremium, false,
                    sourceUser.userCroppedAvatar, null, null, null, null, null, 0, 0, 0,
                    null, 0, 0, sourceUser.userImageCount?.toInt() ?: 0))
        } else {
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PhotoModel
        if (isPhoto != other.isPhoto) return false
        // photoData is compared only by hash code, so two models whose photo data hash alike count
        // as equal, and requestId plays no part in equality.
        if (photoData.hashCode() != other.photoData.hashCode()) return false
        if (isInProgress != other.isInProgress) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isPhoto.hashCode()
        result = 31 * result + (photoData?.hashCode() ?: 0)
        result = 31 * result + isInProgress.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isPhoto) 1 else 0)
        // The 0 or 1 marker tells createFromParcel whether PhotoData bytes follow, since a null
        // object cannot be written in place.
        if (photoData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            photoData?.writeToParcel(out, flags)
        }
        out.writeInt(if (isInProgress) 1 else 0)
        out.writeString(requestId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoModel> {
            override fun createFromParcel(parcel: Parcel): PhotoModel {
                // Reads isPhoto, the PhotoData marker, the optional PhotoData, isInProgress and
                // requestId in the exact order writeToParcel wrote them, and the !! relies on
                // requestId always having been written non-null.
                return PhotoModel(parcel.readInt() != 0,
                                  if (parcel.readInt() == 0)  null else PhotoData.CREATOR.createFromParcel(parcel),
                                  parcel.readInt() != 0,
                                  parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PhotoModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
