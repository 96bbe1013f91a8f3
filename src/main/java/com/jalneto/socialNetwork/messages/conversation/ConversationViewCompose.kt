/*
 * Draws the conversation from a ConversationState and reports every user action as a
 * ConversationEvent; the only state kept here is the draft text of the input.
 * ConversationViewCompose lays out the top bar, then a pull-to-refresh LazyColumn with a fixed
 * loader item, a sticky header per group and the message rows, then the input row. It also runs
 * two effects: one turns the scroll position into Scroll and RequestNewItems events, and the other
 * scrolls to the newest message. ConversationMessage and ConversationHeader draw single rows, and
 * resolveItemKey gives each message row its list key.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.AvatarComposeView
import app.ui.compose.MessageTimedText
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import shape.BackgroundShapeType
import theme.ColorPalette
import theme.Typography

/**
 * The conversation screen: a top bar (back, companion avatar and name, report), the messages
 * grouped under sticky day headers with a loader above them while older messages remain, and the
 * input row. Everything the user does goes out through onEvent.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ConversationViewCompose(
    state: ConversationState,
    focusRequester: FocusRequester,
    onEvent: (ConversationEvent) -> Unit
) {
    // The list state comes from the caller's state, so the caller owns the scroll position, and
    // both effects below read and move the same list.
    val listState = state.listState
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.fullAlphaColor))
    ) {
        ConversationTopBar(state.companion, onEvent)
        // The refresh indicator shows only for a list that is loading and still empty: isLoading
        // with messageCount 0 shows it, while with 20 messages an older page loads under the
        // linear bar instead.
        PullToRefreshBox(
            isRefreshing = state.isLoading && state.messageCount == 0,
            onRefresh = { onEvent(ConversationEvent.Refresh) },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The loader is always item 0 and keeps its 12dp height even when blank, so index
                // 0 always means the top of the list and the rows do not jump when the bar
                // appears.
                item(key = "loader", contentType = ConversationContentType.LOADER) {
                    Box(modifier = Modifier.height(12.dp)) {
                        // The bar shows only while older messages remain and at least one message
                        // is loaded.
                        if (!state.isFullyLoaded && state.messageCount > 0) {
                            LinearProgressIndicator(
                                modifier = Modifier.fillMaxWidth(),
                                color = ColorPalette.progressIndicator.copy(alpha = 0.5f),
                                trackColor = ColorPalette.progressTrack
                            )
                        }
                    }
                }
                // Each map entry becomes one sticky header followed by its messages, in the map's
                // iteration order. Map keys are unique, so header keys cannot collide. groupIndex
                // feeds the fallback keys of resolveItemKey.
                state.messages.entries.forEachIndexed { groupIndex, (header, messages) ->
                    stickyHeader(key = "header_$header", contentType = ConversationContentType.HEADER) {
                        ConversationHeader(header)
                    }
                    // contentType keeps the row compositions for own bubbles and companion bubbles
                    // apart when Compose reuses them. The animateItem modifier animates insertions
                    // and moves of the keyed rows.
                    itemsIndexed(
                        messages,
                        key = { index, _ -> resolveItemKey(state.messages, header, groupIndex, index) },
                        contentType = { _, item ->
                            if (item.isCurrentUser) ConversationContentType.MY_MESSAGE else ConversationContentType.COMPANION_MESSAGE
                        }
                    ) { _, message ->
                        ConversationMessage(
                            message,
                            state.companion,
                            Modifier.fillMaxWidth().animateItem()
                        ) { userEvent ->
                            when (userEvent) {
                                is UserEvent.LongClick -> onEvent(ConversationEvent.LongClick(userEvent.message))
                                // An avatar click on a bubble is reported the same way as one on
                                // the top bar avatar.
                                UserEvent.AvatarClick -> onEvent(ConversationEvent.AvatarClick)
                            }
                        }
                    }
                }
            }
        }
        // The input sits below the weighted list, so the list shrinks as the field grows.
        ConversationInput(focusRequester, onEvent)
    }

    // Scrolling reports the position; reaching the top asks for older messages.
    LaunchedEffect(listState) {
        // snapshotFlow emits the current pair at once and then on every change. Because index 0 is
        // the loader, a list that opens at the top sends RequestNewItems immediately, and does so
        // again for each scroll step while the top stays visible. Scroll carries only the offset
        // within the first visible item.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                onEvent(ConversationEvent.Scroll(offset.toFloat()))
                // This is sent on every emission at the top, not once per arrival there.
                if (index == 0) onEvent(ConversationEvent.RequestNewItems)
            }
    }
    // The first load and own sends jump to the newest message; new messages arriving while the
    // list shows its end follow them.
    LaunchedEffect(state.messageCount, state.needScrollToBottom) {
        // There is nothing to scroll to while the list is empty.
        if (state.messageCount == 0) return@LaunchedEffect
        // The item count includes the loader and the headers: with the loader, one header and 3
        // messages there are 5 items, so lastIndex is 4.
        val lastIndex = listState.layoutInfo.totalItemsCount - 1
        if (lastIndex < 0) return@LaunchedEffect
        // A forced scroll jumps without animation and then reports FullScrollToBotCompleted so the
        // owner can clear the flag. Clearing the flag reruns this effect, which then only follows
        // the end when listEnd is true.
        if (state.needScrollToBottom) {
            listState.scrollToItem(lastIndex)
            onEvent(ConversationEvent.FullScrollToBotCompleted)
        } else if (state.listEnd) {
            listState.animateScrollToItem(lastIndex)
        }
    }
}

@Composable
private fun ConversationTopBar(companion: SocialNetworkUser, onEvent: (ConversationEvent) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color.White)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back and report are only reported through onEvent; navigation and menus are handled by
        // the receiver.
        IconButton(onClick = { onEvent(ConversationEvent.Back) }) {
            Icon(painter = painterResource(R.drawable.a_arrow_back), contentDescription = null)
        }
        // This sends the same AvatarClick as the companion avatar on a bubble.
        AvatarComposeView(
            user = companion,
            showBorder = false,
            size = 40.dp,
            bgShapeType = BackgroundShapeType.ROUNDED_ALL,
            onClick = { onEvent(ConversationEvent.AvatarClick) }
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = companion.data.firstName ?: "",
            modifier = Modifier.weight(1f),
            style = Typography.ptSansW700S16Black,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        IconButton(onClick = { onEvent(ConversationEvent.Report) }) {
            Icon(painter = painterResource(R.drawable.ic_3dots), contentDescription = null)
        }
    }
}

@Composable
private fun ConversationInput(focusRequester: FocusRequester, onEvent: (ConversationEvent) -> Unit) {
    // The draft lives only while this composable is composed; remember is not saved, so the text
    // is lost if the composable leaves the composition.
    val textState = remember { mutableStateOf("") }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field grows to at most five lines, then scrolls inside itself.
        BasicTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            textStyle = Typography.ptSansW400S16Black,
            maxLines = 5,
            decorationBox = { innerTextField ->
                if (textState.value.isEmpty()) {
                    Text(
                        text = stringResource(R.string.type_your_message),
                        modifier = Modifier.alpha(0.5f),
                        style = Typography.ptSansW400S12Black
                    )
                }
                innerTextField()
            }
        )
        IconButton(
            onClick = {
                // Blank text is not sent; the field is cleared once the text is handed over.
                if (textState.value.isNotBlank()) {
                    // The text is sent as typed, without trimming: a message with leading or
                    // trailing spaces keeps them, while text made only of spaces is held back by
                    // the check above.
                    onEvent(ConversationEvent.Send(textState.value))
                    textState.value = ""
                }
            }
        ) {
            // An Unspecified tint keeps the drawable's own colors instead of the default icon
            // tint.
            Icon(
                painter = painterResource(R.drawable.a_ic_button_message_send),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * One message bubble: own messages on the right, the companion's on the left with the avatar at
 * the start of each monologue. A long press is reported for either side.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationMessage(
    message: MessageModelUI,
    companion: SocialNetworkUser,
    modifier: Modifier,
    onEvent: (UserEvent) -> Unit
) {
    // The padding comes after the caller's modifier, so the width and item animation from the
    // caller apply outside it.
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = if (message.isCurrentUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Companion rows always reserve the 50dp box plus the spacer, so every bubble in a run
        // starts at the same x.
        if (!message.isCurrentUser) {
            Box(modifier = Modifier.size(50.dp)) {
                // Only the first message of a monologue shows the avatar; later messages in the
                // run keep the empty box.
                if (message.isMonologueStart) {
                    AvatarComposeView(
                        user = companion,
                        showBorder = false,
                        size = 50.dp,
                        bgShapeType = BackgroundShapeType.ROUNDED_ALL,
                        onClick = { onEvent(UserEvent.AvatarClick) }
                    )
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
        }
        // combinedClickable needs an onClick, which is empty here, so a tap does nothing and only
        // a long press is reported.
        MessageTimedText(
            message,
            Modifier.combinedClickable(
                onClick = {},
                onLongClick = { onEvent(UserEvent.LongClick(message)) }
            )
        )
    }
}

/**
 * The day label above a group of messages.
 */
@Composable
fun ConversationHeader(header: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = header,
            modifier = Modifier
                .background(Color.White.copy(alpha = 0.8f), shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp),
            style = Typography.ptSansW400S12Black
        )
    }
}

/**
 * A stable list key for the message at index in the header's group: the message's id with its
 * request id (a local copy and the sent one differ), or the position when nothing is there.
 */
fun resolveItemKey(
    messages: Map<String, List<MessageModelUI>>,
    header: String,
    groupIndex: Int,
    index: Int
): Any {
    // Looks the message up again by header and index. If the header is missing, the index is out
    // of range or there is no raw message, the key falls back to the position: groupIndex 1 and
    // index 2 give item_1_2.
    val message = messages[header]?.getOrNull(index)?.raw ?: return "item_${groupIndex}_$index"
    // For example, id 42 with requestId 7 gives message_42_7. The prefixes keep these keys apart
    // from the fallback keys, but two messages sharing both id and requestId would produce a
    // duplicate key, which LazyColumn rejects.
    return "message_${message.id}_${message.requestId}"
}
