/*
 * Hosts a Compose profile header inside a FrameLayout and drives it through one MutableStateFlow
 * of UserProfileState. The header receives the flow itself, not a snapshot, so every setter below
 * only needs to swap in a new state for the view to redraw. Each setter builds that state with the
 * private copy helper at the end of the file, which rebuilds UserProfileState positionally and
 * keeps locale and middleButtonProgress as they are.
 */
package com.valrebex.ui.compose.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import callbacks.EventCallback
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import java.util.Locale
import shapes.BackgroundShapeType
import app.ui.compose.UserProfileState
import app.ui.compose.copy

class UserProfileHeaderXML(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Reading the arguments in the order the copy helper uses, the header starts loading, with a
     * photo count of 0, the back button, both button progress flags and the avatar flag all false,
     * no pending avatar, the device locale and an avatar width of 0.
     */
    val state = kotlinx.coroutines.flow.MutableStateFlow(
        UserProfileState(
            SocialNetworkUser(),
            BackgroundShapeType.RECTANGLE,
            true,
            0,
            false,
            false,
            false,
            false,
            null,
            Locale.getDefault(),
            0
        )
    )

    /**
     * Passed to the header as its event callback when the content is composed.
     */
    var onClick: EventCallback? = null

    init {
        val composeView = ComposeView(context)
        addView(composeView)
        composeView.setContent {
            UserProfileHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                state = state,
                onEvent = onClick
            )
        }
    }

    // Every update below is a compare-and-set loop, retried until no concurrent update interferes.

    fun setAvatarVisible(isVisible: Boolean) {
        do {
            val value = state.value
        } while (!state.compareAndSet(value, value.copy(isAvatarVisible = isVisible)))
    }

    fun clearLoading() {
        do {
            val value = state.value
        } while (!state.compareAndSet(value, value.copy(isLoading = false)))
    }

    /**
     * The given number is stored as photoCount, not as a separate progress value.
     */
    fun setProgress(
        progress: Int
    ) {
        do {
            val value = state.value
        } while (!state.compareAndSet(value, value.copy(
                photoCount = progress,
            )))
    }

    /**
     * Turning progress on keeps any pending avatar, and turning it off also clears it.
     */
    fun setAvatarProgress(hasProgress: Boolean) {
        if (hasProgress) {
            do {
                val value = state.value
            } while (!state.compareAndSet(value, value.copy(rightButtonProgress = hasProgress)))
        } else {
            // ending the progress also drops the pending avatar
            do {
                val value = state.value
            } while (!state.compareAndSet(value, value.copy(rightButtonProgress = hasProgress, avatarPendingBitmap = null)))
        }
    }

    /**
     * When the width is unchanged, the check skips the update loop entirely. For example, a call
     * with 120 while avatarWidthPx is already 120 writes nothing.
     */
    fun setAvatarSize(size: Int) {
        if(state.value.avatarWidthPx != size) {
            do {
                val value = state.value
            } while (!state.compareAndSet(value, value.copy(avatarWidthPx = size)))
        }
    }

    fun setBackButtonVisibility(isVisible: Boolean) {
        do {
            val value = state.value
        } while (!state.compareAndSet(value, value.copy(isBackButtonVisible = isVisible)))
    }

    fun setBg(bgShapeType: BackgroundShapeType) {
        do {
            val value = state.value
        } while (!state.compareAndSet(value, value.copy(bgShapeType = bgShapeType)))
    }

    fun setPendingAvatar(uri: String?) {
        do {
            val value = state.value
        } while (!state.compareAndSet(value, value.copy(avatarPendingBitmap = uri)))
    }

    /**
     * Setting a user also ends the loading state, so no separate clearLoading call is needed.
     */
    fun setUser(user: SocialNetworkUser) {
        do {
            val value = state.value
        } while (!state.compareAndSet(value, value.copy(user = user, isLoading = false)))
    }
}

/**
 * A copy of the header state with the named fields replaced; isAvatarVisible is held in the
 * state's avatarProgress slot.
 */
private fun UserProfileState.copy(
    user: SocialNetworkUser = this.user,
    bgShapeType: BackgroundShapeType = this.bgShapeType,
    isLoading: Boolean = this.isLoading,
    photoCount: Int = this.photoCount,
    isBackButtonVisible: Boolean = this.backButtonVisible,
    rightButtonProgress: Boolean = this.rightButtonProgress,
    isAvatarVisible: Boolean = this.avatarProgress,
    avatarPendingBitmap: String? = this.avatarPendingBitmap,
    avatarWidthPx: Int = this.avatarWidthPx,
): UserProfileState = UserProfileState(user, bgShapeType, isLoading, photoCount, isBackButtonVisible, middleButtonProgress,
    rightButtonProgress, isAvatarVisible, avatarPendingBitmap, locale, avatarWidthPx)
