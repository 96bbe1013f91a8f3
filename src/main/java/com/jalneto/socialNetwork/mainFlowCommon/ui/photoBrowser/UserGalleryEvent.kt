/*
 * Defines the actions a user can request in the photo gallery as parcelable events. The photo
 * events identify a photo by its index, a report also carries a reason, and blocking carries no
 * data.
 */
package com.jalneto.socialNetwork.mainFlowCommon.ui.photoBrowser

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import reports.ReportReason

sealed class UserGalleryEvent : Parcelable{
    @Parcelize
    data class SelectPhoto(
        val index: Int
    ) : UserGalleryEvent()
    @Parcelize
    data class DeletePhotoAt(
        val index: Int
    ) : UserGalleryEvent()

    @Parcelize
    data class ReportPhoto(
        val imageIndex: Int,
        val reason: ReportReason
    ): UserGalleryEvent()

    @Parcelize
    data object BlockUser : UserGalleryEvent()
}
