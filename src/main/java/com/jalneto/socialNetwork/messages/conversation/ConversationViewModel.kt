/*
 * Runs one chat conversation: it publishes a ConversationState through a StateFlow, loads older
 * history in chunks, sends, deletes and reports messages, blocks the companion and marks messages
 * read. setUser selects the companion and first fetches profile data when the model is incomplete.
 * subscribeToMessages then combines the stored message map with the measured list width, sizes
 * every bubble and publishes the result. UI actions enter through onEvent, and one-shot events
 * stay Triggered until the screen calls the matching consume method. Bubble measurement needs
 * setTextMeasurer, the style setters and a NewWidth event first: it is skipped while the measurer
 * is null and waits until the width is non-negative.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.messages.MessageModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment
import com.jalneto.socialNetwork.messages.conversation.usecase.BlockUserUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.ConversationReportAbuseUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.ConversationReportMessageUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.DeleteMessageUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.DeleteOutlimitMessagesUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.DownloadMessagesUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.GetConversationStateUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.GetMessagesUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.GetSocialUserDataUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.MarkMessagesReadUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.SendMessageUseCase
import com.jalneto.socialNetwork.messages.conversation.usecase.UpdateChatStateUseCase
import com.network.NetworkException
import com.utils.LocalBuss
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.extensions.isChatOpen
import com.utils.extensions.launchIo
import com.utils.extensions.toDp
import com.utils.extensions.toPx
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import popup.trigger.ConsumedEvent.INSTANCE as ConsumedEvent
import popup.trigger.ConsumedState.INSTANCE as ConsumedState
import popup.trigger.TriggeredEvent
import popup.trigger.TriggeredState.INSTANCE as TriggeredState
import core.ActivityWrapper

class ConversationViewModel(
    private val downloadMessagesUseCase: DownloadMessagesUseCase,
    private val getMessagesUseCase: GetMessagesUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val updateChatStateUseCase: UpdateChatStateUseCase,
    private val deleteMessageUseCase: DeleteMessageUseCase,
    private val reportAbuseUseCase: ConversationReportAbuseUseCase,
    private val reportMessageUseCase: ConversationReportMessageUseCase,
    private val blockUserUseCase: BlockUserUseCase,
    private val markMessagesReadUseCase: MarkMessagesReadUseCase,
    private val deleteOutlimitMessagesUseCase: DeleteOutlimitMessagesUseCase,
    private val getSocialUserDataUseCase: GetSocialUserDataUseCase,
    private val activityWrapper: ActivityWrapper,
    private val getConversationStateUseCase: GetConversationStateUseCase
) : ViewModel() {
    /**
     * Single source of truth for the screen; every change goes through update with copy, so
     * concurrent IO coroutines never overwrite each other's fields.
     */
    private val _state = MutableStateFlow(ConversationState())
    val state = _state.asStateFlow()

    /**
     * historyJob guards history downloads, job the message subscription and listUpdateJob scroll
     * handling, so that each kind has at most one coroutine running.
     */
    private var historyJob: Job? = null
    private var job: Job? = null
    private var listUpdateJob: Job? = null

    /**
     * Starts as an empty user, so the id comparisons and completeness checks in setUser run
     * against this placeholder until the first real companion is set.
     */
    private var companion: SocialNetworkUser = SocialNetworkUser()

    private var textMeasurer: TextMeasurer? = null

    /**
     * -1 means "not measured yet"; subscribeToMessages filters out negative values, so the
     * combined flow emits nothing until the UI reports a real width.
     */
    private var widthFlow = MutableStateFlow(-1f)


    private var styleLabel: TextStyle = TextStyle()

    private var styleMyText: TextStyle = TextStyle()
    private var styleCompanionText: TextStyle = TextStyle()

    /**
     * Passed to the state and message use cases, so saved and restored list state is keyed by the
     * current layout as well as the companion.
     */
    private var displayType = MessagesContainerFragment.DisplayType.SPLIT


    /**
     * Calls the API with forceCallApi only while LocalBuss reports this companion's chat as open
     * in the current activity; otherwise it does nothing.
     */
    fun markMessagesRead() {
        if (LocalBuss.isChatOpen(companion.data.id, activityWrapper.activity)) {
            launchIo {
                markMessagesReadUseCase(companion.data.id, forceCallApi = true)
            }
        }
    }

    /**
     * Central dispatcher for UI events: it either sets a one-shot state field, starts IO work or
     * ignores the event (UpdateListState, OnListStateChanged).
     */
    fun onEvent(event: ConversationEvent) {
        when (event) {
            ConversationEvent.AvatarClick -> _state.update { it.copy(showCompanionAvatarEvent = TriggeredState) }
            ConversationEvent.Back -> _state.update { it.copy(backEvent = TriggeredState) }
            is ConversationEvent.LongClick -> _state.update { it.copy(longClickEvent = TriggeredEvent(event.message)) }
            ConversationEvent.Report -> _state.update { it.copy(showReportUserSheet = TriggeredState) }
            is ConversationEvent.Send -> sendMessage(event.text)
            is ConversationEvent.Scroll -> handleScroll()
            is ConversationEvent.UpdateListState -> {}
            // With a complete companion model, a refresh reloads history. Otherwise it re-runs
            // setUser, which skips its early return because the model is incomplete and so retries
            // the profile fetch.
            ConversationEvent.Refresh -> {
                if (companion.data.isModelCompletedForConversation()) {
                    requestDownload()
                } else {
                    setUser(companion)
                }
            }

            // Unlike markMessagesRead, this path does not force an API call and does not check
            // whether the chat is open.
            ConversationEvent.Upscroll -> launchIo {
                markMessagesReadUseCase(companion.data.id)
            }
            // Loads the next chunk only when some messages exist, more remain and no download is
            // running; an empty list is loaded by subscribeToMessages instead.
            ConversationEvent.RequestNewItems -> {
                if (state.value.messageCount > 0 && !state.value.isFullyLoaded && !state.value.isLoading)
                    requestDownload()
            }
            ConversationEvent.FullScrollToBotCompleted -> _state.update { it.copy(needScrollToBottom = false) }
            ConversationEvent.OnListStateChanged -> {}
            ConversationEvent.VisibleItemSync -> handleScroll()
            is ConversationEvent.NewWidth -> launchIo { widthFlow.emit(event.width) }
        }
    }

    /**
     * Switching to the same companion with a complete model does nothing. Otherwise the outgoing
     * conversation's state is saved before the companion is replaced and then reloaded.
     */
    fun setUser(newUser: SocialNetworkUser) {
        if (newUser.data.id == companion.data.id && companion.data.isModelCompletedForConversation()) {
            return
        }
        if(companion.data.isModelCompletedForConversation()) {
            updateChatStateUseCase(state.value, displayType)
        }
        companion = newUser
        if(newUser.data.isModelCompletedForConversation()) {
            subscribeToMessages()
        } else {
            launchIo {
                val result = getSocialUserDataUseCase(newUser.data.id)
                // A failed profile fetch only clears the spinner; the companion stays the
                // incomplete model, so a later Refresh retries.
                if(result is ErrorResult) {
                    _state.update { it.copy(isLoading = false) }
                } else if(result is SuccessResult && companion.data.id == newUser.data.id) {
                    companion = companion.copy(
                        data = result.data
                    )
                    subscribeToMessages()
                }
            }
        }
    }

    /**
     * Deletion is fire-and-forget; any list change has to come back through the message flow
     * collected in subscribeToMessages.
     */
    fun processMessageDeletion(message: MessageModelUI) {
        launchIo { deleteMessageUseCase(message) }
    }

    fun reportAbuse(
        userId: Long,
        reason: Int
    ) {
        launchIo {
            reportAbuseUseCase(
                userId,
                reason
            )
        }
    }

    /**
     * On success it raises the Back event so the screen leaves the blocked conversation; on
     * failure it posts a server error notification.
     */
    fun blockUser(userId: Long) {
        launchIo {
            val result = blockUserUseCase(userId)
            if (result is SuccessResult) {
                onEvent(ConversationEvent.Back)
            } else if (result is ErrorResult) {
                LocalNotificationCenter.postError(NotificationError.SERVER, result.error)
            }
        }
    }

    fun reportMessage(
        message: MessageModel,
        reason: Int
    ) {
        launchIo {
            reportMessageUseCase(
                message,
                reason
            )
        }
    }

    fun setTextMeasurer(value: TextMeasurer?) {
        textMeasurer = value
    }

    /**
     * The first id of the returned chunk becomes the cursor for the next request, and an empty
     * chunk keeps the old cursor. With a chunk size of 20, a reply of 12 messages marks the
     * history fully loaded.
     */
    private fun handleDownload(result: ApiResult<List<MessageModel>>) {
        if(result is ErrorResult) {
            _state.update { it.copy(isLoading = false) }
        }
        if (result is SuccessResult) {
            val firstMessage = result.data.firstOrNull()
            val firstMessageId = firstMessage?.id ?: state.value.firstMessageId
            _state.update {
                it.copy(
                    isLoading = false,
                    firstMessageId = firstMessageId,
                    isFullyLoaded = result.data.size < GlobalConstants.app.messagesItemsChunkSize
                )
            }
        }
    }


    /**
     * Cancelling the previous job means rapid scroll events collapse into one update, and only the
     * newest job runs to the end.
     */
    private fun handleScroll() {
        listUpdateJob?.cancel()
        listUpdateJob = launchIo {
            val listState = state.value.listState
            // Prefetches older history while the first visible index is below one chunk size,
            // provided messages exist, more remain and nothing is loading.
            if (state.value.messageCount > 0
                && !state.value.isFullyLoaded
                && !state.value.isLoading
                && listState.firstVisibleItemIndex < GlobalConstants.app.messagesItemsChunkSize
            ) {
                requestDownload()
            }
            markMessagesReadUseCase(companion.data.id)
            // Visible keyboard height: with a 900 keyboard and a 48 bottom inset the shift is 852;
            // a keyboard not taller than the inset is used unchanged.
            val height = LocalBuss.keyboardHeight.value.toInt().let { state ->
                val bottomInsets = LocalBuss.insetBottom.value.toInt()
                if (state > bottomInsets) state - bottomInsets else state
            }
            val position = Pair(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset - height)
            // messageCount includes group keys. For 50 items, listEnd is true once the last
            // visible index is 48 or 49, and false for an empty layout.
            val listEnd = (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) > state.value.messageCount - 3
            _state.update {
                it.copy(
                    scrollPosition = position,
                    listEnd = listEnd
                )
            }
        }
    }

    /**
     * Only the limit-failure code is handled; every other send error is silently dropped.
     */
    private fun handleSendError(e: NetworkException) {
        if (e.code == GlobalConstants.httpRequestCode.limitFailure) {
            // Premium users get a notification built from two string resources joined by a comma,
            // with the count2 placeholder replaced by the current dialog limit. Other users get
            // the VIP event instead.
            if (SocialNetworkCurrentUser.isPremium) {
                val text = activityWrapper.activity
                    .resources
                    .getString(R.string.vy_pytaieties_otoslat_bolieie_10_soobshchienii_za_sutki_liudiam_kotoryie_nie_sostoiat_u_vas_v_druziakh)
                    .replace(
                        GlobalConstants.stringLocalizationPlaceholder.count2,
                        SocialNetworkCurrentUser.limits.currentLimits.currentDialogs.toString()
                    ) +
                        ", " + activityWrapper.activity.resources
                    .getString(R.string.pozhaluista_poprobuitie_zavtra)
                LocalNotificationCenter.postError(
                    notification = NotificationError.LIMITS,
                    error = NetworkException(text, e.code)
                )
            } else {
                _state.update {
                    it.copy(vipEvent = TriggeredState)
                }
            }
            // In both branches the messages that exceeded the limit are removed for this
            // companion.
            launchIo {
                deleteOutlimitMessagesUseCase(companion.data.id)
            }
        }
    }

    /**
     * A new request cancels the running one. The cursor is read inside the coroutine, so it
     * reflects the latest firstMessageId stored by handleDownload.
     */
    private fun requestDownload() {
        historyJob?.cancel()
        historyJob = launchIo {
            _state.update { it.copy(isLoading = true) }
            handleDownload(
                downloadMessagesUseCase(
                    companion = companion,
                    firstMessageId = state.value.firstMessageId
                )
            )
        }
    }

    /**
     * Success needs no handling here; the sent message is expected to reach the list through the
     * collected message flow.
     */
    private fun sendMessage(text: String) {
        launchIo {
            val result = sendMessageUseCase(text, companion.data.id)
            if (result is ErrorResult) {
                handleSendError(result.error)
            }
        }
    }

    /**
     * Set this before setUser, because both the state restore and the message subscription read
     * displayType when they start.
     */
    fun setDisplayType(type: MessagesContainerFragment.DisplayType) {
        displayType = type
    }

    fun getDisplayType() = displayType

    /**
     * The saved state for this companion and layout is restored first. If it holds no messages and
     * is not marked fully loaded, the initial history download starts.
     */
    private fun subscribeToMessages() {
        _state.update { getConversationStateUseCase(companion, displayType) }
        if (state.value.messageCount == 0 && !state.value.isFullyLoaded) {
            requestDownload()
        }
        job?.cancel()
        job = launchIo {
            getMessagesUseCase(companion, displayType)
                .combine(widthFlow.filter { it >= 0 }) { messagesMap, width ->
                    if (LocalBuss.isChatOpen(companion.data.id, activityWrapper.activity)) {
                        markMessagesReadUseCase(companion.data.id)
                    }
                    // Local copy so the nullable property is smart-cast and stays the same
                    // measurer for the whole pass.
                    val textMeasurer = textMeasurer
                    if (textMeasurer != null) {
                        // Measure each message to size its bubble and decide where the time label goes
                        messagesMap.values.flatten().forEach { chain ->
                            if (chain.isCurrentUser) {
                                chain.styleText = styleMyText
                            } else {
                                chain.styleText = styleCompanionText
                            }
                            chain.styleLabel = styleLabel
                            // Despite its name, this is the list width converted from pixels to
                            // dp.
                            val density = Math.max(width, 0f).toInt().toDp.dp
                            val layoutTime = textMeasurer.measure(
                                text = chain.timeHour,
                                style = chain.styleLabel
                            )
                            // Extra space beside the time label: 32dp for the current user's
                            // messages and 8dp for the companion's.
                            val delta =
                                if (chain.isCurrentUser) 8.dp + 8.dp + 16.dp
                                else 8.dp
                            // Subtracts 32dp of side padding and 58dp more, capped at 662dp. For a
                            // 400dp list: 400 − 32 − 58 = 310dp, and the text constraint is 310 −
                            // 16 = 294dp in pixels.
                            val adaptiveWidth = density - (16.dp + 16.dp) - (50.dp + 8.dp)
                            val expanseWidth = if (adaptiveWidth > 662.dp) 662.dp else adaptiveWidth
                            val constrains = (expanseWidth - 8.dp - 8.dp).value.toInt().toPx
                            val layoutText = textMeasurer.measure(
                                text = chain.raw.content,
                                style = chain.styleText,
                                constraints = Constraints(
                                    maxWidth = Math.max(constrains, 0)
                                ),
                            )
                            // True when the whole text block plus the gap and the time label fits
                            // in one constraint width.
                            chain.shouldAddPadding = layoutText.size.width + (delta.value.toInt().toPx + layoutTime.size.width) < constrains
                            // Uses only the last line's width: when that line plus the gap and the
                            // time label overflows the constraint, the time goes below the text.
                            chain.isTextBelow = (layoutText.run { getLineRight(lineCount - 1) - getLineLeft(lineCount - 1) }
                                .toInt()
                                    + (delta.value.toInt().toPx + layoutTime.size.width) > constrains)
                            chain.setWidth = expanseWidth.value.toInt().toPx.toFloat()
                        }
                    }
                    messagesMap
                }.collect { messages ->
                    _state.update {
                        it.copy(
                            messages = messages,
                            messageCount = messages.values.flatten()
                                .size + messages.keys.size,
                            textWidth = widthFlow.value,
                        )
                    }
                }
        }
    }

    /**
     * Each consume method moves its event to the Consumed state, so a recomposition or a new
     * collector does not fire it again.
     */
    fun consumeLongClickEvent() {
        _state.update { it.copy(longClickEvent = ConsumedEvent) }
    }

    fun consumeBackEvent() {
        _state.update { it.copy(backEvent = ConsumedState) }
    }

    fun consumeAvatarEvent() {
        _state.update { it.copy(showCompanionAvatarEvent = ConsumedState) }
    }

    fun consumeReportEvent() {
        _state.update { it.copy(showReportUserSheet = ConsumedState) }
    }

    fun consumeVipEvent() {
        _state.update { it.copy(vipEvent = ConsumedState) }
    }

    /**
     * Saves the current state under the active display type, the same save that setUser performs
     * before switching companions.
     */
    fun saveListState() {
       updateChatStateUseCase(state.value, displayType)
    }

    /**
     * These accessors return the measurer and styles the next measurement pass will use.
     */
    fun getTextMeasurer() = textMeasurer

    fun getStyleLabel() = styleLabel

    fun getStyleMyText() = styleMyText

    fun getStyleCompanionText() = styleCompanionText

    /**
     * The style setters only store the value; bubbles are measured again with it only on the next
     * emission of the combined message flow.
     */
    fun setStyleLabel(style: TextStyle) {
        this.styleLabel = style
    }

    fun setStyleMyText(style: TextStyle) {
        this.styleMyText = style
    }

    fun setStyleCompanionText(style: TextStyle) {
        this.styleCompanionText = style
    }

}
