/*
 * Handles media-store picker results: a Send event passes its crop parameters and both bitmaps to
 * the fragment's onSend, and any other event does nothing.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import com.jalneto.common.mediastoreBrowser.MediaStoreEvent

internal class PhotoSelectionCallback(
    private val fragment: EditProfileFragment
) : (MediaStoreEvent) -> Unit {

    override fun invoke(event: MediaStoreEvent) {
        if (event is MediaStoreEvent.AddSelectedImages) {
            // not handled here
        } else if (event is MediaStoreEvent.Send) {
            fragment.onSend(event.cropAvatarParameters, event.croppedBitmap, event.originalBitmap)
        }
    }

}
