/*
 * A zero-argument function object that, when invoked, passes one or two fixed events to the stored
 * callback, chosen by the integer kind. Kinds 0 to 23 each map to particular events, and any other
 * value, negatives included, sends PagerSyncEffect. Several kinds send the same event: 5 and 11
 * both send ShareEvent, 9 and 12 BackState, 10 and 13 AvatarState, and 14 and 16 HideAgePicker.
 */
package app.ui.compose

import app.profile.postpopulate.HideAgePicker
import app.profile.postpopulate.OnNextClicked
import app.profile.postpopulate.SexSelected
import app.vip.PagerSyncEffect
import app.vip.VipPurchaseClick
import com.utils.SocialNetworkSex
import vip.dialog.ClosePopUp
import vip.dialog.UnlockVip

internal class ActionDispatcherLambda(
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> callback(ItemClickedEvent)
            1 -> callback(EditState)
            2 -> callback(ToggleFavoriteEvent)
            3 -> callback(ToggleFollowEvent)
            4 -> callback(SendMessageEvent)
            5 -> callback(ShareEvent)
            6 -> callback(ToggleVipEvent)
            7 -> callback(FollowersEvent)
            8 -> callback(FriendsEvent)
            9 -> callback(BackState)
            10 -> callback(AvatarState)
            11 -> callback(ShareEvent)
            12 -> callback(BackState)
            13 -> callback(AvatarState)
            14 -> callback(HideAgePicker)
            // The picker is hidden before the next click is reported, so the callback receives
            // HideAgePicker first and OnNextClicked second.
            15 -> {
                callback(HideAgePicker)
                callback(OnNextClicked)
            }
            16 -> callback(HideAgePicker)
            17 -> {
                // Kinds 17 and 18 wrap the sex in SexSelected and then hide the picker, while
                // kinds 19 and 20 pass the bare SocialNetworkSex value.
                callback(SexSelected(SocialNetworkSex.MALE))
                callback(HideAgePicker)
            }
            18 -> {
                callback(SexSelected(SocialNetworkSex.FEMALE))
                callback(HideAgePicker)
            }
            19 -> callback(SocialNetworkSex.MALE)
            20 -> callback(SocialNetworkSex.FEMALE)
            21 -> callback(UnlockVip)
            22 -> callback(ClosePopUp)
            23 -> callback(VipPurchaseClick)
            else -> callback(PagerSyncEffect)
        }
    }
}
