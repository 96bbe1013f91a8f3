/*
 * Shows the chat list as Compose content inside an inflated ComposeView. It renders
 * ChatListViewModel state and passes taps, pull to refresh, search text, swipe deletes and outside
 * selections on to the view model. One-off events from the view model either become results for
 * the fragment that called newInstance, or become signals on two shared flows that the composables
 * collect to scroll the list and reset row swipes. Selections published on LocalBuss.selectedChat
 * reach the view model only while the fragment is started.
 */
package com.jalneto.socialNetwork.messages.chatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.compose.AvatarComposeView
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.utils.BaseFragment
import com.utils.LocalBuss
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import shape.BackgroundShapeType
import theme.AppTheme
import theme.Typography

/**
 * The chats of the messages tab: filter by first name, pull to refresh, swipe a row to delete the
 * chat, tap to open it. Chat count and selection requests go back to the hosting fragment through
 * the result callback given to newInstance.
 */
@AndroidEntryPoint
class ChatListFragment : Hilt_ChatListFragment() {

    /**
     * The view model is scoped to this fragment, so it outlives configuration changes but not the
     * removal of the fragment.
     */
    private val viewModel: ChatListViewModel by viewModels()

    /** Scroll requests for the list, from ChatListSingleEvent.ScrollTo. */
    private val scrollRequests = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Bumped by closeAllSwipes; every row resets its swipe when it changes. */
    private val swipeResets = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun getInitialArguments() {
        // The fallback container is used only when there are no arguments at all; if arguments
        // exist but lack the key, getInt yields 0 instead.
        navHostId = arguments?.getInt(EXTRA_NAVHOST_ID) ?: R.id.child_fragment_container
    }

    /**
     * Only delegates to the view model; rows are reset only when a CloseAllSwipes event arrives
     * through handleSingleEvent.
     */
    fun closeAllSwipes() {
        viewModel.closeAllSwipes()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read again here because a fragment recreated by the system is built without newInstance,
        // and navHostId would otherwise stay unset.
        getInitialArguments()
        // The layout's root must be a ComposeView, or this cast throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_messages, container, false) as ComposeView
        // Ties the composition to the view rather than the fragment, so it is disposed with each
        // destroyed view and built again for the next one.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            AppTheme {
                // ChatListState() is what the screen shows until the state flow first delivers a
                // value.
                val state by viewModel.state.collectAsState(ChatListState())
                ChatListCompose(state)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched once per created view and outside repeatOnLifecycle, so unlike the collectors
        // below it is not restarted on every start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.subscribe()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors run only between start and stop and are relaunched on each start,
            // so no result, scroll or selection is handled while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.singleEventState.collect(::handleSingleEvent)
                }
                launch {
                    // A selection with no user is ignored; forceScroll is passed through unchanged
                    // for the view model to act on.
                    LocalBuss.selectedChat.collect { selection ->
                        selection.selectedUser?.let { viewModel.selectChatRoom(it, selection.forceScroll) }
                    }
                }
            }
        }
    }

    /**
     * Chat counts and selection requests become results for the requesting fragment, while scroll
     * and reset requests go to the shared flows. tryEmit never suspends: with no collector the
     * value is lost, and while an earlier value still fills the single buffer slot the new one is
     * dropped.
     */
    private fun handleSingleEvent(event: ChatListSingleEvent) {
        when (event) {
            is ChatListSingleEvent.ChatsAmount -> setResult(ChatListResultEvent.ChatAmount(event.size))
            is ChatListSingleEvent.ChatSelectionRequest ->
                setResult(ChatListResultEvent.ChatSelectionRequest(event.chatData, event.isForceSelection))
            is ChatListSingleEvent.ScrollTo -> scrollRequests.tryEmit(event.index)
            // Every row collects swipeResets, so one emission resets all rows currently composed.
            ChatListSingleEvent.CloseAllSwipes -> swipeResets.tryEmit(Unit)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ChatListCompose(state: ChatListState) {
        val listState = rememberLazyListState()
        // The collector lives while this composable is composed; a ScrollTo emitted before it
        // starts is lost. For example, index 3 smoothly scrolls until item 3 is the first one
        // visible.
        LaunchedEffect(Unit) {
            scrollRequests.collect { listState.animateScrollToItem(it) }
        }
        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            ChatSearchField()
            // weight(1f) lets the refresh box take the height left below the search field.
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = { viewModel.onRefresh() },
                modifier = Modifier.weight(1f).fillMaxWidth()
            ) {
                LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                    // Rows are keyed by chat id, so each row keeps its swipe state when the list
                    // is filtered or reordered. Two chats with the same id would give duplicate
                    // keys, which LazyColumn rejects with an exception.
                    items(state.chatRooms, key = { it.data.id }) { chat ->
                        ChatRow(chat)
                    }
                }
                // The spinner takes precedence; the empty text appears only once loading has
                // finished and isNotEmpty is false.
                if (state.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                } else if (!state.isNotEmpty) {
                    // No chats at all, or none matching the name filter.
                    Text(
                        text = stringResource(R.string.u_vas_nietu_ni_odnogho_soobshchieniia),
                        modifier = Modifier.align(Alignment.Center).padding(16.dp),
                        style = Typography.ptSansW400S16Black
                    )
                }
            }
        }
    }

    @Composable
    private fun ChatSearchField() {
        // The query lives only in this composition, while the view model gets every change; when
        // the view is rebuilt, the field starts empty again.
        val query = remember { androidx.compose.runtime.mutableStateOf("") }
        BasicTextField(
            value = query.value,
            onValueChange = {
                query.value = it
                viewModel.setQuery(it)
            },
            singleLine = true,
            textStyle = Typography.ptSansW400S16Black,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            decorationBox = { inner ->
                if (query.value.isEmpty()) {
                    // The hint shows only while the query is empty, at half alpha, drawn before
                    // the input itself.
                    Text(
                        text = stringResource(R.string.poisk_po_imieni),
                        modifier = Modifier.alpha(0.5f),
                        style = Typography.ptSansW400S16Black
                    )
                }
                inner()
            }
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ChatRow(chat: SocialNetworkUser) {
        // deleteChat runs inside the confirmation callback, and only an end-to-start swipe is
        // accepted. Returning false for any other value keeps the row from settling there.
        val dismissState = rememberSwipeToDismissBoxState(
            confirmValueChange = { value ->
                // A full swipe to the start deletes the chat.
                if (value == SwipeToDismissBoxValue.EndToStart) viewModel.deleteChat(chat)
                value == SwipeToDismissBoxValue.EndToStart
            }
        )
        // Keyed on dismissState, so the collector restarts only for a new state object; each reset
        // signal snaps this row back to its settled position, including a row left swiped after a
        // delete.
        LaunchedEffect(dismissState) {
            swipeResets.collect { dismissState.reset() }
        }
        // Only end-to-start swipes are possible, which matches the delete label aligned to the end
        // of the red background.
        SwipeToDismissBox(
            state = dismissState,
            enableDismissFromStartToEnd = false,
            backgroundContent = {
                Box(
                    modifier = Modifier.fillMaxSize().background(colorResource(R.color.textRedColor)).padding(horizontal = 16.dp),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(text = stringResource(R.string.Delete), color = Color.White, style = Typography.ptSansW700S16Black)
                }
            }
        ) {
            ChatRowContent(chat)
        }
    }

    @Composable
    private fun ChatRowContent(chat: SocialNetworkUser) {
        val messagesData = chat.messagesData
        // The selected tint is composited over white into an opaque color, so the red swipe
        // background cannot show through a selected row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (chat.selected) Color.LightGray.copy(alpha = 0.3f).compositeOver(Color.White) else Color.White)
                .clickable { viewModel.onItemClick(chat) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            AvatarComposeView(
                user = chat,
                showBorder = false,
                size = 50.dp,
                bgShapeType = BackgroundShapeType.ROUNDED_ALL
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The texts take the width left between the avatar and the badge, so a long name or
            // message is cut with an ellipsis instead of pushing the badge off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = chat.data.firstName ?: "",
                    style = Typography.ptSansW700S16Black,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = messagesData.lastMessage.content,
                    style = Typography.ptSansW400S12Black,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The badge appears only for a positive count; zero shows nothing.
            if (messagesData.newMessagesCount > 0) {
                Box(
                    modifier = Modifier
                        .background(colorResource(R.color.ometvOrangeColor), CircleShape)
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    Text(text = messagesData.newMessagesCount.toString(), color = Color.White, style = Typography.ptSansW400S12Black)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_NAVHOST_ID = "EXTRA_NAVHOST_ID"

        /**
         * Stores the nav host id in the arguments so it survives recreation, applies it at once,
         * and registers onResult with the requesting fragment for this instance, which is where
         * setResult in handleSingleEvent delivers.
         */
        fun newInstance(
            requestingFragment: BaseFragment,
            navHostId: Int,
            onResult: (ChatListResultEvent) -> Unit
        ): ChatListFragment {
            return ChatListFragment().apply {
                arguments = bundleOf(EXTRA_NAVHOST_ID to navHostId)
                getInitialArguments()
                requestingFragment.registerResultCallback(this, onResult)
            }
        }
    }
}
