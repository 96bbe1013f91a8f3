/*
 * Turns the profile screen's navigation requests into Android navigation. Most destinations are
 * fragments built for child_fragment_container and pushed through the profile fragment's
 * bottom-navigation helpers, while the camera and the share sheet start activities through
 * intents. The edit-profile, media-store and gallery screens report back, so they receive the
 * profile fragment and the caller's onResult when they are created. Messaging can go through
 * MainActivity instead, and in either case the chosen user is also sent to LocalBuss.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import android.content.Intent
import android.view.View
import chat.ometv.dating.R
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.common.camera.CameraActivity
import com.jalneto.common.mediastoreBrowser.MediaStoreEvent
import com.jalneto.common.mediastoreBrowser.MediaStoreFragment
import com.jalneto.common.usersList.FollowerWrapperFragment
import com.jalneto.common.usersList.UsersListFragment
import com.jalneto.common.usersList.UsersListType
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.mainFlowCommon.ui.photoBrowser.UserGalleryFragment
import com.jalneto.socialNetwork.messages.conversation.ConversationFragmentCompose
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileEvent
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileFragment
import com.jalneto.socialNetwork.userProfile.globalSettings.GlobalSettingsFragment
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.utils.LocalBuss
import com.utils.extensions.pushBottomNavigation
import com.utils.extensions.pushBottomNavigationWithFadeAnimation
import com.utils.extensions.pushWithSharedElementAnimation
import app.vip.VipDialogFragment

class UserProfileRouter(val fragment: UserProfileFragment): UserProfileContracts.Router {

    override fun moveToCamera() {
        // requireActivity throws if the fragment is not attached to an activity, so this works
        // only while the profile is on screen.
        val context = fragment.requireActivity()
        val intent = Intent(context, CameraActivity::class.java)
        intent.putExtra("type", CameraActivity.Type.GALLERY)
        context.startActivity(intent)
    }

    override fun moveToEditProfile(userData: SocialNetworkUserData, onResult: (EditProfileEvent) -> Unit) {
        // Given the profile fragment and onResult, so the edit screen's events reach whatever
        // handler the caller supplied.
        val fragmentResult = EditProfileFragment.newInstance(
            fragment,
            R.id.child_fragment_container,
            onResult
        )
        fragment.pushBottomNavigation(
            fragmentResult
        )
    }

    override fun moveToFollowers(user: SocialNetworkUser, profileType: ProfileType) {
        val fragmentResult = FollowerWrapperFragment.newInstance(
            R.id.child_fragment_container,
            user.data.id, profileType
        )
        // Deferred with executeWhenInitFinished so the counts from user.data are applied after the
        // followers screen finishes its setup, not straight after newInstance.
        fragmentResult.executeWhenInitFinished {
            fragmentResult.updateFollowersCount(user.data.subscribersCount)
            fragmentResult.updateFollowingsCount(user.data.subscriptionsCount)
        }
        fragment.pushBottomNavigation(
            fragmentResult
        )
    }

    override fun moveToFriends(id: String, profileType: ProfileType) {
        val fragmentResult = UsersListFragment.newInstance(
            R.id.child_fragment_container,
            id,
            UsersListType.FRIENDS, profileType = profileType)
        fragment.pushBottomNavigation(
            fragmentResult
        )
    }

    /**
     * Unlike the other screens, this one is configured after creation and pushed with a fade
     * animation.
     */
    override fun moveToMediaStore(onResult: (MediaStoreEvent) -> Unit) {
        val fragmentResult = MediaStoreFragment.newInstance(
            fragment,
            R.id.child_fragment_container,
            onResult
        )
        // Set before the push, so the browser opens already allowing several images to be picked.
        fragmentResult.selectionType = MediaStoreFragment.SelectionType.MULTIPLE
        fragment.pushBottomNavigationWithFadeAnimation(
            fragmentResult
        )
    }

    override fun moveToMessageUser(userModel: SocialNetworkUser, activityInstance: MainActivity, forceSelect: Boolean) {
        // With forceSelect the activity switches to the chat itself; otherwise a conversation
        // screen is pushed here, created without any user.
        if (forceSelect) {
            activityInstance.forceSelectChat(userModel)
        } else {
            val fragmentResult = ConversationFragmentCompose.newInstance(
                R.id.child_fragment_container
            )
            fragment.pushBottomNavigation(fragmentResult)
        }

        // Runs after either branch, so the chat for userModel is selected through LocalBuss
        // whether or not a conversation screen was pushed.
        LocalBuss.selectChat(userModel, true)
    }

    override fun moveToSettings() {
        val fragmentResult = GlobalSettingsFragment.newInstance(
            R.id.child_fragment_container
        )
        fragment.pushBottomNavigation(
            fragmentResult
        )
    }

    override fun moveToShareSheet(urlString: String) {
        // A plain-text ACTION_SEND carrying the URL can be received by any app that accepts shared
        // text.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, urlString)
            type = "text/plain"
        }

        // A null title gives the system's default chooser heading; the chooser is shown even if
        // the user has a default app for sharing text.
        val shareIntent = Intent.createChooser(sendIntent, null)
        fragment.requireActivity().startActivity(shareIntent)
    }

    override fun moveToUserGallery(userPhotos: List<PhotoModel>, position: Int, profileType: ProfileType, item: View, onResult: (Any) -> Unit) {
        // For every profileType other than USER the position is shifted down by one, so position 3
        // becomes index 2; for USER it is used unchanged.
        val index = position - if (profileType == ProfileType.USER) 0 else 1
        val fragmentResult = UserGalleryFragment.newInstance(
            fragment,
            R.id.child_fragment_container,
            userPhotos,
            index,
            profileType,
            onResult)
        // The tapped item and the name gallery_transition define the shared element; the gallery
        // must give its view the same transition name for the animation to pair them.
        fragment.pushWithSharedElementAnimation(
            fragmentResult,
            item,
            "gallery_transition",
        )
    }

    override fun moveToVip() {
        // The VIP screen is pushed through the same bottom-navigation helper as the full-screen
        // destinations.
        val dialog = VipDialogFragment.newInstance()
        fragment.pushBottomNavigation(dialog)
    }

}
