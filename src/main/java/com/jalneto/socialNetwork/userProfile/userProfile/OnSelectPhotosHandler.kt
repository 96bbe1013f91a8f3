/*
 * Receives media-store browser results for the profile. An AddSelectedImages event passes its
 * bitmaps to the fragment's onAddSelectedImages, while Send and any other event are ignored.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import com.jalneto.common.mediastoreBrowser.MediaStoreEvent

private class OnSelectPhotosHandler(private val fragment: UserProfileFragment) : (MediaStoreEvent) -> Unit {

    override fun invoke(event: MediaStoreEvent) {
        if (event is MediaStoreEvent.AddSelectedImages) {
            fragment.onAddSelectedImages(event.bitmaps)
        } else if (event is MediaStoreEvent.Send) {
            // Send events need no handling here
        }
    }
}
