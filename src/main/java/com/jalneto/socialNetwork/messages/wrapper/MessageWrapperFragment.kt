/*
 * Hosts a chat list and, on tablets, a conversation pane beside it, and sizes both panes by device
 * type and orientation. onCreateView inflates the layout and installs a ChatListFragment. That
 * fragment's callback sends chat counts to the view model and chat selections to LocalBuss. While
 * the view is resumed, it collects LocalBuss open requests and the view model's one-shot events
 * and UI state. An open request pushes a conversation screen on phones and is then cleared. Root
 * selection changes pass through the view model and come back as single events that relayout the
 * panes or announce that the chat list was left.
 */
package com.jalneto.socialNetwork.messages.wrapper

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import report.ButtonLayout
import report.ReportBlockListener
import report.ReportReason
import chat.ometv.dating.R
import com.jalneto.socialNetwork.messages.chatlist.ChatListFragment
import com.jalneto.socialNetwork.messages.chatlist.ChatListResultEvent
import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment
import com.jalneto.socialNetwork.messages.conversation.ConversationFragmentCompose
import com.utils.LocalBuss
import com.utils.extensions.isTablet
import com.utils.extensions.pushBottomNavigation
import com.utils.extensions.toPx
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class MessageWrapperFragment : NavHostFragmentWrapper() {

    private lateinit var messagesContainerView: FragmentContainerView
    private lateinit var conversationContainerView: FragmentContainerView
    private lateinit var noMessagesTextView: TextView

    private val viewModel: MessageWrapperViewModel by viewModels()
    private var rootView: View? = null
    /**
     * Assigned in onCreateView, so handleSingleEvent's closeAllSwipes relies on the view having
     * been created first.
     */
    private lateinit var messagesFragment: ChatListFragment
    /**
     * Builds a new conversation fragment on each call, aimed at conversationContainerView in
     * SIMULTANEOUS mode; it is used only for the tablet side pane.
     */
    private fun getConversationFragment() = ConversationFragmentCompose.newInstance(
        R.id.conversationContainerView,
        MessagesContainerFragment.DisplayType.SIMULTANEOUS
    )

    override var shouldShowBottomNavBar: Boolean = true

    override fun getInitialArguments() {
        // getInitialArguments runs at the start of onCreateView, so navHostId is set before the
        // layout is inflated.
        navHostId = -1
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout listener runs updateLayouts on the next layout pass after the change; if the
        // view does not exist yet, no listener is added.
        view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
            // The listener removes itself first, so it runs once per configuration change instead
            // of re-running on every later layout.
            v.removeOnLayoutChangeListener(this)
            updateLayouts()
        }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        getInitialArguments()
        val view = inflater.inflate(R.layout.fragment_message_wrapper, container, false)
        messagesContainerView = view.findViewById(R.id.messagesContainerView)
        conversationContainerView = view.findViewById(R.id.conversationContainerView)
        noMessagesTextView = view.findViewById(R.id.noMessagesTabletTextView)
        // A ChatAmount result drives the empty-state text through the view model. A selection is
        // published to LocalBuss instead of opening a conversation here, so every collector of
        // selectedChat sees the same chat.
        messagesFragment = ChatListFragment.newInstance(this, R.id.messagesContainerView) { result ->
            when (result) {
                is ChatListResultEvent.ChatAmount -> {
                    viewModel.updateChatListSize(result.size)
                }

                is ChatListResultEvent.ChatSelectionRequest -> {
                    Log.e("mcheck", "ChatSelectionRequest ${result.model.data.firstName} forceScroll ${result.forceScroll}")
                    LocalBuss.selectChat(result.model, result.forceScroll)
                }
            }
        }
        noMessagesTextView = view.findViewById(R.id.noMessagesTabletTextView)
        // Using replace rather than add means a ChatListFragment already in the container is
        // swapped out instead of stacking a second one.
        childFragmentManager.beginTransaction()
            .replace(R.id.messagesContainerView, messagesFragment)
            .commit()
        // The child transaction commits asynchronously, so updateLayouts checks getFragment for
        // null before adding or removing the conversation pane.
        updateLayouts()
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onRootSelected() {
        super.onRootSelected()
        viewModel.onRootSelected()
    }

    override fun onRootUnselected() {
        // The view model answers with an OnRootUnselected single event, handled in
        // handleSingleEvent.
        viewModel.onRootUnSelected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector below is cancelled when the view leaves RESUMED and starts again on
            // the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    LocalBuss.selectedChat.collect { state ->
                        handleUserSelection(state)
                    }
                }
                launch {
                    LocalBuss.chatOpenRequest.collect { request ->
                        request?.let {
                            // Only a non-null request opens a conversation; the null that
                            // moveToConversation writes back is skipped here.
                            moveToConversation()
                        }
                    }
                }
                launch {
                    viewModel.singleEventState.collect { state ->
                        handleSingleEvent(state)
                    }
                }
                launch {
                    viewModel.state.collect { state ->
                        handleUiState(state)
                    }
                }
            }
        }
    }

    private fun handleSingleEvent(event: MessageWrapperSingleEvent) {
        when (event) {
            MessageWrapperSingleEvent.OnRootSelected -> {
                updateLayouts()
            }
            MessageWrapperSingleEvent.OnRootUnselected -> {
                // The timestamp is emitted in the fragment's lifecycleScope, which is not tied to
                // the view lifecycle.
                lifecycleScope.launch {
                    LocalBuss.chatListLeft.emit(System.currentTimeMillis())
                }
                isRootSelected = false
                messagesFragment.closeAllSwipes()
            }
        }
    }

    private fun handleUserSelection(state: SelectedChatState) {
    }

    private fun handleUiState(state: MessageWrapperState) {
        // A count of zero shows the empty-state text; any other count hides it.
        if (state.chatListSize == 0) {
            noMessagesTextView.visibility = View.VISIBLE
        } else {
            noMessagesTextView.visibility = View.GONE
        }
    }

    private fun moveToConversation() {
        // On tablets the conversation already shows in the side pane, so only phones push a
        // separate screen into child_fragment_container.
        if (!isTablet()) {
            pushBottomNavigation(
                ConversationFragmentCompose.newInstance(
                    R.id.child_fragment_container,
                )
            )
        }
        // Resetting the request to null means that when the collector restarts after a resume, it
        // does not reopen the same conversation.
        LocalBuss.chatOpenRequest.update { null }
    }


    /**
     * Does nothing when no chat is selected. Block sends the selected user's id, and report sends
     * that id plus the chosen reason's code.
     */
    private fun reportUser() {
        val selectedUser = LocalBuss.selectedChat.value.selectedUser
        selectedUser?.let { user ->
            val d = ButtonLayout.createReportDialog(requireContext(), layoutInflater,
                object : ReportBlockListener {
                    override fun onClickBlock() {
                        viewModel.blockUser(user.data.id)
                    }

                    override fun onClickReport(selectedReason: ReportReason) {
                        viewModel.reportAbuse(user.data.id, selectedReason.code)
                    }
                })
            d.show()
        }
    }


    private fun updateLayouts(){
        // On tablets the list gets a fixed width, 384 in landscape and 284 otherwise, passed
        // through toPx, and the conversation pane is shown beside it.
        if (isTablet()) {
            val messagesContainerLayoutParams =
                messagesContainerView.layoutParams as LinearLayout.LayoutParams
            val orientation = resources.configuration.orientation
            if (orientation == ORIENTATION_LANDSCAPE) {
                messagesContainerLayoutParams.width = 384.toPx
            } else {
                messagesContainerLayoutParams.width = 284.toPx
            }
            messagesContainerView.layoutParams = messagesContainerLayoutParams
            conversationContainerView.visibility = View.VISIBLE
            noMessagesTextView.text = getString(R.string.u_vas_nietu_ni_odnogho_soobshchieniia)
            val fragment1 =
                conversationContainerView.getFragment<ConversationFragmentCompose?>()

            val backStackTags =
                childFragmentManager.fragments.map { fragment -> fragment::class }
            // A conversation fragment is added only when the container holds none, so repeated
            // calls after configuration changes or root selection keep the existing one.
            if (fragment1 == null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.conversationContainerView, getConversationFragment())
                    .commit()
            }
        } else {
            // On phones the list fills the width and the pane is hidden. Any conversation fragment
            // left from tablet layout is removed so it does not stay attached while invisible.
            val messagesContainerLayoutParams =
                messagesContainerView.layoutParams as LinearLayout.LayoutParams
            messagesContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            messagesContainerView.layoutParams = messagesContainerLayoutParams
            conversationContainerView.visibility = View.GONE
            val fragment =
                conversationContainerView.getFragment<ConversationFragmentCompose?>()
            if (fragment != null) {
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

}
