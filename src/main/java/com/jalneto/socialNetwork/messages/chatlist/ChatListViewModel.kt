/*
 * Keeps the chat list screen's state, built from a chat-room subscription and a search query, and
 * sends one-off UI events such as selection, scroll and swipe-close requests. Data enters through
 * subscribe(), which has to be collected by the caller: each room list is tagged against
 * selectedFlow and written into _state, and the public state flow filters it by query. Selecting,
 * deleting and clicking chats runs on IO coroutines that call the use cases and then report back
 * through selectedFlow and _singleEventState. The first chat with no real last message is treated
 * as a temporary empty chat and is removed when another chat is chosen or when
 * LocalBuss.chatListLeft fires.
 */
package com.jalneto.socialNetwork.messages.chatlist

import android.util.Log
import androidx.lifecycle.ViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.messages.chatlist.usecase.AddChatUseCase
import com.jalneto.socialNetwork.messages.chatlist.usecase.DeleteChatUseCase
import com.jalneto.socialNetwork.messages.chatlist.usecase.DownloadChatListUseCase
import com.jalneto.socialNetwork.messages.chatlist.usecase.DownloadChatUseCase
import com.jalneto.socialNetwork.messages.chatlist.usecase.SubscribeToChatRoomsUseCase
import com.utils.LocalBuss
import com.utils.extensions.launchIo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class ChatListViewModel(
    private val downloadChatUseCase: DownloadChatUseCase,
    private val downloadChatListUseCase: DownloadChatListUseCase,
    private val subscribeToChatRoomsUseCase: SubscribeToChatRoomsUseCase,
    private val addChatUseCase: AddChatUseCase,
    private val deleteChatUseCase: DeleteChatUseCase
) : ViewModel() {

    /**
     * Holds the id of the selected chat; -2L means no selection, so no room gets selected = true
     * in subscribe().
     */
    private val selectedFlow = MutableStateFlow(-2L)
    private val searchFlow = MutableStateFlow("")
    private val _state = MutableStateFlow(ChatListState())
    /**
     * Filtering is case-sensitive and only matches firstName. With a query, isEmpty still comes
     * from the full list but isNotEmpty from the filtered one, so three chats and a query matching
     * none give both false.
     */
    val state = combine(_state, searchFlow) { state, query ->
        if (query.isEmpty()) return@combine state.copy(
            isEmpty = state.chatRooms.isEmpty(),
            isNotEmpty = state.chatRooms.isNotEmpty()
        )
        val filteredList = state.chatRooms.filter { chat ->
            chat.data.firstName?.contains(query) == true
        }
        state.copy(
            chatRooms = filteredList,
            isEmpty = state.chatRooms.isEmpty(),
            isNotEmpty = filteredList.isNotEmpty()
        )
    }

    private val _singleEventState = MutableSharedFlow<ChatListSingleEvent>()
    val singleEventState = _singleEventState.asSharedFlow()

    init {
        // The first load passes null, so no empty-chat id is sent to the use case.
        launchIo {
            _state.update { it.copy(isLoading = true) }
            downloadChatListUseCase(null)
            _state.update { it.copy(isLoading = false) }
        }
        launchIo {
            LocalBuss.chatListLeft.collect {
                removeTopEmptyChat()
            }
        }
    }

    private fun downloadChatList() {
        launchIo {
            _state.update { it.copy(isRefreshing = true) }
            // Sends the empty chat's id when the top row is one, otherwise null.
            val loadMoreNeededChatId: Long? = getTopEmptyChat()?.data?.id
            downloadChatListUseCase(loadMoreNeededChatId)
            _state.update { it.copy(isRefreshing = false) }
        }
    }

    private fun getTopEmptyChat(): SocialNetworkUser? {
        // Only the first row is checked; a last-message id of 0 or less marks a chat with no
        // messages yet.
        return _state.value.chatRooms.firstOrNull()?.takeIf { it.messagesData.lastMessage.id <= 0L }
    }

    fun closeAllSwipes() {
        launchIo {
            _singleEventState.emit(ChatListSingleEvent.CloseAllSwipes)
        }
    }

    fun deleteChat(chat: SocialNetworkUser) {
        launchIo {
            deleteChatUseCase(chat)
            if (chat.selected) {
                // The deleted chat is filtered out here because _state may still hold it until the
                // subscription sends the new list.
                val updatedChatList = _state.value.chatRooms
                    .filter { it.data.id != chat.data.id }
                when {
                    updatedChatList.isEmpty() -> selectedFlow.emit(-2L)
                    // When the list is not empty this is always true, so the first remaining chat
                    // is selected, scrolled to and force-requested.
                    updatedChatList.firstOrNull() != null -> {
                        selectChatRoom(updatedChatList.first(), true)
                        _singleEventState.emit(ChatListSingleEvent.ChatSelectionRequest(chatData = updatedChatList.first(), isForceSelection = true))
                    }
                }
            }
        }
    }

    fun onItemClick(chat: SocialNetworkUser) {
        launchIo {
            _singleEventState.emit(ChatListSingleEvent.ChatSelectionRequest(chatData = chat, isForceSelection = false))
            LocalBuss.chatOpenRequest.emit(chat)
        }
    }

    fun onRefresh() {
        downloadChatList()
    }

    /**
     * deleteChat launches its own coroutine, so this returns before the deletion ends.
     */
    suspend fun removeTopEmptyChat() {
        val firstChat = getTopEmptyChat() ?: return
        deleteChat(firstChat)
    }

    fun selectChatRoom(chat: SocialNetworkUser, forceScroll: Boolean = false) {
        Log.e("mcheck", "chatlistViewmodel ${chat.data.id}")
        launchIo {
            // Any other empty chat is dropped first, so at most one empty chat sits at the top.
            getTopEmptyChat()?.takeIf { it.data.id != chat.data.id }?.let {
                deleteChatUseCase(it)
            }
            selectedFlow.emit(chat.data.id)
            val chatExists = _state.value.chatRooms.firstOrNull { it.data.id == chat.data.id } != null
            // A chat already in the list is only scrolled to, when forceScroll is set. A missing
            // chat is fetched if its data is incomplete, or else added as it is, and then the list
            // scrolls to the top.
            if (chatExists) {
                if (forceScroll) _state.value.chatRooms.indexOfFirst { it.data.id == chat.data.id }.let {
                    if (it >= 0) _singleEventState.emit(ChatListSingleEvent.ScrollTo(it))
                }
                return@launchIo
            }
            if (!chat.data.isModelCompletedForConversation()) {
                _state.update { it.copy(isLoading = true) }
                downloadChatUseCase(chat.data.id)
                _state.update { it.copy(isLoading = false) }
            } else {
                addChatUseCase(chat)
            }
            _singleEventState.emit(ChatListSingleEvent.ScrollTo(0))
        }
    }

    fun setQuery(text: String) {
        searchFlow.value = text
    }

    /**
     * Suspends for as long as the room flow is collected, and each change of selection or rooms
     * re-tags the whole list.
     */
    suspend fun subscribe() {
        subscribeToChatRoomsUseCase().combine(selectedFlow) { allChatRooms, selectedChatId ->
            allChatRooms.map { singleChat ->
                singleChat.copy(selected = singleChat.data.id == selectedChatId)
            }
        }.collect { updatedChatList ->
            val wasChatsEmpty = _state.value.chatRooms.isEmpty()
            // The count is emitted before the state changes.
            _singleEventState.emit(ChatListSingleEvent.ChatsAmount(updatedChatList.size))
            _state.update {
                it.copy(chatRooms = updatedChatList)
            }
            // Auto-selection fires only when the list goes from empty to non-empty, not on later
            // updates, and only when no chat is chosen yet (a push, a deep link or a profile's MESSAGE).
            if (wasChatsEmpty && updatedChatList.isNotEmpty() && LocalBuss.selectedChat.value.selectedUser == null) _singleEventState.emit(
                ChatListSingleEvent.ChatSelectionRequest(
                    updatedChatList.first(),
                    isForceSelection = false
                )
            )
        }
    }
}
