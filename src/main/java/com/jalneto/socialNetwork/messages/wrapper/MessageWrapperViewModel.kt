/*
 * Keeps the wrapper's chat list size in a StateFlow and passes one-off root selection events
 * through a SharedFlow. The block and report actions run their use cases in coroutines started by
 * launchIo. Of these, only a failed block is shown to the user, as a server error notification.
 * Every public method returns right away, so callers get no completion signal and see results only
 * through the flows.
 */
package com.jalneto.socialNetwork.messages.wrapper

import androidx.lifecycle.ViewModel
import app.network.ErrorResult
import app.network.SuccessResult
import com.jalneto.socialNetwork.messages.conversation.usecase.BlockUserUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.ConversationReportAbuseUseCase
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.extensions.launchIo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MessageWrapperViewModel(
    private val reportAbuseUseCase: ConversationReportAbuseUseCase,
    private val blockUserUseCase: BlockUserUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(MessageWrapperState())
    val state = _state.asStateFlow()

    /**
     * No replay or buffer is configured, so an event emitted while nobody collects is dropped and
     * late collectors never receive it.
     */
    private val _singleEventState = MutableSharedFlow<MessageWrapperSingleEvent>()
    val singleEventState = _singleEventState.asSharedFlow()

    fun blockUser(userId: Long) {
        launchIo {
            blockUserUseCase(userId = userId).let { result ->
                when (result) {
                    is ErrorResult -> LocalNotificationCenter.postError(NotificationError.SERVER, result.error)
                    is SuccessResult -> {}
                }
            }
        }
    }

    fun onRootSelected() {
        launchIo {
            _singleEventState.emit(MessageWrapperSingleEvent.OnRootSelected)
        }
    }

    fun onRootUnSelected() {
        launchIo {
            _singleEventState.emit(MessageWrapperSingleEvent.OnRootUnselected)
        }
    }

    fun reportAbuse(userId: Long, reason: Int) {
        launchIo {
            reportAbuseUseCase(userId = userId, reason = reason)
        }
    }

    fun updateChatListSize(size: Int) {
        launchIo {
            // update swaps the value atomically. Setting the size already stored leaves an equal
            // StateFlow value, so collectors get no new emission.
            _state.update {
                it.copy(chatListSize = size)
            }
        }
    }
}
