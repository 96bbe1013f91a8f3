/*
 * A process-wide holder of Kotlin flows that lets screens share UI state and one-off events
 * without holding references to each other. The state flows (keyboard height, insets, selected
 * chat, nav bar visibility, root and per-tab fragment names) always keep a latest value that a new
 * collector receives at once. The shared flows have no replay, so a value emitted to them reaches
 * only collectors that are already subscribed. Each private flow is exposed read-only and is
 * changed only through its method; the other flows are public and mutable, so any caller can write
 * them.
 */
package com.utils

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.messages.wrapper.SelectedChatState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object LocalBuss {
    val keyboardHeight = MutableStateFlow(0)

    private val _updatedUserFlow = MutableSharedFlow<SocialNetworkUser>()
    val updatedUserFlow = _updatedUserFlow.asSharedFlow()

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * user; with no subscribers it returns at once and the user is dropped.
     */
    suspend fun updateUser(user: SocialNetworkUser) {
        _updatedUserFlow.emit(user)
    }

    val currentUserUpdated = MutableSharedFlow<Any?>()
    val insetTop = MutableStateFlow(0)
    val insetBottom = MutableStateFlow(0)
    private val _selectedChat = MutableStateFlow(
        SelectedChatState()
    )
    val selectedChat = _selectedChat.asStateFlow()

    val chatOpenRequest = MutableStateFlow<Any?>(null)


    /**
     * Builds the new state by copying the old one, so any other fields of SelectedChatState carry
     * over unchanged.
     */
    fun selectChat(user: SocialNetworkUser, needAnimationOpen: Boolean) {
        _selectedChat.update { oldValue ->
            oldValue.copy(
                forceScroll = needAnimationOpen,
                selectedUser = user
            )
        }
    }


    private val _navBarVisible = MutableStateFlow(true)
    val navBarVisible = _navBarVisible.asStateFlow()

    fun setNavBarVisibility(visible: Boolean) {
        // A StateFlow does not re-emit a value equal to the current one, so repeated calls with
        // the same flag reach collectors only once.
        _navBarVisible.update { visible }
    }

    private val _selectedRootFragment = MutableStateFlow("")
    val selectedRootFragment = _selectedRootFragment.asStateFlow()

    fun setSelectedRootFragment(name: String) {
        _selectedRootFragment.update { name }
    }


    //top nav
    private val _topProfileTabFragment = MutableStateFlow("")
    val topProfileTabFragment = _topProfileTabFragment.asStateFlow()

    /**
     * Writes topProfileTabFragment; the search, video, chat and favorite tabs below each follow
     * the same pattern with their own independent flow.
     */
    fun setProfileChatFragment(name: String) {
        _topProfileTabFragment.update { name }
    }

    //top nav
    private val _topSearchTabFragment = MutableStateFlow("")
    val topSearchTabFragment = _topSearchTabFragment.asStateFlow()

    fun setSearchChatFragment(name: String) {
        _topSearchTabFragment.update { name }
    }


    //top nav
    private val _topVideoTabFragment = MutableStateFlow("")
    val topVideoTabFragment = _topVideoTabFragment.asStateFlow()

    fun setTopVideoFragment(name: String) {
        _topVideoTabFragment.update { name }
    }

    //top nav
    private val _topChatTabFragment = MutableStateFlow("")
    val topChatTabFragment = _topChatTabFragment.asStateFlow()

    fun setTopChatFragment(name: String) {
        _topChatTabFragment.update { name }
    }

    //top nav
    private val _topFavoriteTabFragment = MutableStateFlow("")
    val topFavoriteTabFragment = _topFavoriteTabFragment.asStateFlow()

    fun setTopFavoriteFragment(name: String) {
        _topFavoriteTabFragment.update { name }
    }

    val chatListLeft = MutableSharedFlow<Any?>()
}
