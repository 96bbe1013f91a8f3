/*
 * Implements the edit-profile Router. Most routes create the next screen and push it into
 * child_fragment_container through the bottom-navigation helpers; the camera and login routes
 * start activities instead. Routes that produce a result pass the caller's callback into the new
 * fragment, so the result comes back through that callback and not through this router.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import android.content.Intent
import app.core.AppUtils
import app.selectcountry.FlowDestination
import chat.ometv.dating.R
import com.jalneto.common.camera.CameraActivity
import com.jalneto.common.cropAvatar.CropAvatarFragment
import com.jalneto.common.mediastoreBrowser.MediaStoreEvent
import com.jalneto.common.mediastoreBrowser.MediaStoreFragment
import com.jalneto.login.LoginActivity
import com.jalneto.socialNetwork.search.searchcities.CityNameEvent
import com.jalneto.socialNetwork.search.searchcities.SearchCityFragment
import com.pelveZa.CountryModel
import com.utils.extensions.fastPushBottomNavigation
import com.utils.extensions.pushBottomNavigation
import com.utils.extensions.pushBottomNavigationWithFadeAnimation
import app.vip.VipDialogFragment

/**
 * Navigation from the edit-profile screen. The avatar comes from the media store in single-image
 * mode (it is cropped there) or from the camera, whose file the screen then crops.
 */
class EditProfileRouter(val fragment: EditProfileFragment) : EditProfileContracts.Router {

    override fun moveToMediaStore(callback: (MediaStoreEvent) -> Unit) {
        val fragmentResult = MediaStoreFragment.newInstance(
            fragment,
            R.id.child_fragment_container,
            callback
        )
        // The selection type is set after newInstance and before the push, so the browser opens
        // allowing a single item.
        fragmentResult.selectionType = MediaStoreFragment.SelectionType.ONE
        fragment.pushBottomNavigationWithFadeAnimation(fragmentResult)
    }

    /**
     * The crop screen reports its outcome as Any?, and the callback receives it untyped.
     */
    override fun moveToCropAvatar(avatarFilePath: String, callback: (Any?) -> Unit) {
        CropAvatarFragment
            .newInstance(fragment, avatarFilePath, R.id.child_fragment_container, callback)
            .also { fragment.pushBottomNavigationWithFadeAnimation(it) }
    }

    override fun moveToCamera() {
        val context = fragment.requireActivity()
        val intent = Intent(context, CameraActivity::class.java)
        // The type extra is an enum, which Intent carries as a Serializable.
        intent.putExtra("type", CameraActivity.Type.AVATAR)
        context.startActivity(intent)
    }

    /** After the account is gone or logged out: back to sign-in, closing the main screen. */
    override fun moveToLogin() {
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        // Calling finish removes the current activity, so Back from sign-in does not lead to the
        // profile.
        activity.finish()
    }

    override fun moveToCountries(onCountrySelectedCallback: (CountryModel) -> Unit) {
        // showCountryPicker returns the picker fragment, which is then pushed with the plain push,
        // unlike the fade push used for media.
        AppUtils.showCountryPicker(
            master = fragment,
            type = FlowDestination.EDIT_PROFILE,
            onResult = onCountrySelectedCallback
        ).also { fragment.pushBottomNavigation(it) }
    }

    override fun moveToSearchCities(query: String, onCitySelectedCallback: (CityNameEvent) -> Unit) {
        SearchCityFragment
            .newInstance(fragment, R.id.child_fragment_container, query) { onCitySelectedCallback(it as CityNameEvent) }
            .also { fragment.fastPushBottomNavigation(it) }
    }

    override fun moveToVip() {
        // The VIP fragment is pushed through the bottom navigation like the other screens.
        fragment.pushBottomNavigation(VipDialogFragment.newInstance())
    }
}
