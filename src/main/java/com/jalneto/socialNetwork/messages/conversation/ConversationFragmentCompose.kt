/*
 * Hosts the conversation screen as Compose content inside a fragment, backed by
 * ConversationViewModel. onCreateView reads the arguments, gives the display type to the view
 * model, and sets content that collects the state and hands the text measurer and styles to the
 * view model once. The same content turns one-shot state events into dialogs, profile navigation
 * and back handling, and pairs each event with its consume call. A layout listener feeds width
 * changes to the view model as NewWidth events. While the view is resumed, LocalBuss flows select
 * the chat user and mark messages read.
 */
package com.jalneto.socialNetwork.messages.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.common.bottomSheetDialog.BottomSheetDialogItemLayout
import com.jalneto.common.vip.layouts.VipDialogType
import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.utils.BaseFragment
import com.utils.LocalBuss
import com.utils.extensions.EventEffectConsumeFirst
import com.utils.extensions.pushBottomNavigation
import chat.ometv.dating.R
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DeleteMessageListener
import dialogs.ReportClickListener
import dialogs.ReportReason
import dialogs.ReportUserCallBack
import dialogs.SocialNetworkDialogBuilderImpl
import fonts.FontProvider
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import text.regex.format as formatLabel
import theme.AppTheme
import theme.companionMessageTextColor
import theme.labelTextColor
import theme.labelTextStyle
import theme.messageTextStyle
import theme.myMessageTextColor
import vip.showVipDialog

@AndroidEntryPoint
class ConversationFragmentCompose : Hilt_ConversationFragmentCompose() {

    /**
     * Set by getInitialArguments, which must run before onCreateView reads it; falls back to SPLIT
     * when the bundle holds no display type.
     */
    private lateinit var displayType: MessagesContainerFragment.DisplayType

    override var shouldShowBottomNavBar: Boolean = false

    /**
     * Negative, so it can never equal a width the listener accepts (right >= 0); the first
     * accepted layout therefore always sends a NewWidth event.
     */
    private var previousWidth: Float = -2f

    private val viewModel: ConversationViewModel by viewModels()

    // Reports width changes of the view to the view model
    private val onLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, right, _, _, _, _, _ ->
        if (isAdded && right >= 0) {
            // The right edge in parent coordinates is used as the width. For example, right = 1080
            // sends NewWidth(1080f), and a later layout with right = 1080 sends nothing.
            val newWidth = right.toFloat()
            if (previousWidth != newWidth) {
                viewModel.onEvent(ConversationEvent.NewWidth(newWidth))
            }
            previousWidth = newWidth
        }
    }

    /**
     * Reads the companion from the state at the moment of the call, so block and report both act
     * on the id of whoever is the companion then; report also passes the chosen reason's code.
     */
    private fun reportUser() {
        val user = viewModel.state.value.companion
        SocialNetworkDialogBuilderImpl
            .forReportUser(
                requireContext(), getLayoutInflater(),
                object : ReportUserCallBack {
                    override fun onClickBlock() {
                        viewModel.blockUser(user.data.id)
                    }

                    override fun onClickReport(reason: ReportReason) {
                        viewModel.reportAbuse(user.data.id, reason.code)
                    }
                }
            ).show()
    }

    /**
     * A null selection is ignored and keeps the current user.
     */
    private fun selectUser(user: SocialNetworkUser?) {
        user ?: return
        viewModel.setUser(user)
    }

    /**
     * Sheet for the user's own message. The top item is a red Delete that runs
     * processMessageDeletion and then closes the sheet; the bottom item only dismisses.
     */
    private fun currentUserMessageDialogSheet(messageModel: MessageModelUI) {
        val context = requireContext()
        val layoutInflater = getLayoutInflater()
        val listener = object : DeleteMessageListener {
            override fun onClickDelete() {
                viewModel.processMessageDeletion(messageModel)
            }
        }
        val fonts = FontProvider(context)
        val redColor = ContextCompat.getColor(context, R.color.textRedColor)
        val view = layoutInflater.inflate(R.layout.dialog_three_options_bottom_sheet, null)
        val topItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.topItemLayout)
        topItem.textView.text = formatLabel(context.getString(R.string.Delete))
        topItem.textView.setTextColor(redColor)
        // Hiding the middle item leaves two options in the three-option layout.
        view.findViewById<BottomSheetDialogItemLayout>(R.id.midItemLayout).visibility = View.GONE
        val bottomItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.bottomItemLayout)
        bottomItem.textView.text = formatLabel(context.getString(R.string.otmiena))
        bottomItem.textView.typeface = fonts.typeface
        bottomItem.textView.setTextColor(ContextCompat.getColor(context, R.color.textDarkGreyColor))
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)
        // Runs after setContentView so the sheet setup sees the view already attached to the
        // dialog.
        SocialNetworkDialogBuilderImpl.setupSheetView(view)
        topItem.setOnClickListener {
            listener.onClickDelete()
            dialog.dismiss()
        }
        bottomItem.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Sheet for the companion's message. The top item reports abuse through ReportClickListener,
     * which receives the callback and the dialog. Block is a no-op here, and a report sends the
     * raw message with the reason code.
     */
    private fun userMessageDialogSheet(messageModel: MessageModelUI) {
        val context = requireContext()
        val layoutInflater = getLayoutInflater()
        val callback = object : ReportUserCallBack {
            override fun onClickReport(reason: ReportReason) {
                val message = messageModel.raw
                viewModel.reportMessage(message, reason.code)
            }

            override fun onClickBlock() {}
        }
        val fonts = FontProvider(context)
        val redColor = ContextCompat.getColor(context, R.color.textRedColor)
        val view = layoutInflater.inflate(R.layout.dialog_three_options_bottom_sheet, null)
        val topItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.topItemLayout)
        topItem.textView.text = formatLabel(context.getString(R.string.report_abuse))
        topItem.textView.setTextColor(redColor)
        view.findViewById<BottomSheetDialogItemLayout>(R.id.midItemLayout).visibility = View.GONE
        val bottomItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.bottomItemLayout)
        bottomItem.textView.text = formatLabel(context.getString(R.string.otmiena))
        bottomItem.textView.typeface = fonts.typeface
        bottomItem.textView.setTextColor(ContextCompat.getColor(context, R.color.textDarkGreyColor))
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)
        SocialNetworkDialogBuilderImpl.setupSheetView(view)
        topItem.setOnClickListener(ReportClickListener(context, callback, dialog, 0))
        bottomItem.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Runs twice, once from newInstance and again in onCreateView. requireArguments throws if no
     * bundle was set, and navHostId is the inherited field.
     */
    override fun getInitialArguments() {
        val bundle = requireArguments()
        navHostId = bundle.getInt("EXTRA_NAVHOST_ID")
        this.displayType = bundle.getSerializable(EXTRA_DISPLAY_TYPE) as MessagesContainerFragment.DisplayType? ?: MessagesContainerFragment.DisplayType.SPLIT
    }

    /**
     * Saves the list state before the base class handles back, so it is stored before any
     * navigation away.
     */
    override fun handleBack() {
        viewModel.saveListState()
        super.handleBack()
    }

    /**
     * Opens a profile fragment aimed at child_fragment_container. In SPLIT mode this fragment
     * pushes it. In any other mode the parent pushes it, and nothing happens if the parent is not
     * a BaseFragment.
     */
    fun moveToUserProfile(userData: SocialNetworkUserData) {
        val user: SocialNetworkUser = SocialNetworkUser(userData)
        val userProfileFragment: BaseFragment = UserProfileFragment.newInstance(
            navHostId = R.id.child_fragment_container,
            userModel = user
        )
        userProfileFragment.isAutoBackBottomNavigationAnimationEnabled = false
        when (displayType) {
            MessagesContainerFragment.DisplayType.SPLIT -> {
                pushBottomNavigation(userProfileFragment)
            }
            else -> (parentFragment as? BaseFragment)?.pushBottomNavigation(userProfileFragment)
        }
    }

    /**
     * Order matters: arguments are read first, because setDisplayType and the return branch both
     * depend on displayType.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getInitialArguments()
        val view = inflater.inflate(R.layout.compose_dialog_fragment_wrapper, null)
        viewModel.setDisplayType(displayType)
        with(view as ComposeView) {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    val state by viewModel.state.collectAsState()
                    val textMeasurer = rememberTextMeasurer()
                    val styleMyText = messageTextStyle().copy(color = myMessageTextColor)
                    val styleCompanionText = messageTextStyle().copy(color = companionMessageTextColor)
                    val styleLabel = labelTextStyle().copy(color = labelTextColor)
                    // Keyed on Unit, so it runs once when this content enters composition and
                    // passes the measurer and styles computed there to the view model.
                    LaunchedEffect(Unit) {
                        viewModel.setTextMeasurer(textMeasurer)
                        viewModel.setStyleMyText(styleMyText)
                        viewModel.setStyleCompanionText(styleCompanionText)
                        viewModel.setStyleLabel(styleLabel)
                    }
                    val focusRequester = remember { FocusRequester() }
                    val focusManager = LocalFocusManager.current
                    // Each handler below is paired with its view model consume call, so the same
                    // event value is not acted on again on recomposition.
                    EventEffectConsumeFirst(state.showReportUserSheet, { viewModel.consumeReportEvent() }) {
                        reportUser()
                    }
                    EventEffectConsumeFirst(state.vipEvent, { viewModel.consumeVipEvent() }) {
                        // Clears focus with force before the VIP dialog opens over the screen.
                        focusManager.clearFocus(true)
                        showVipDialog(this@ConversationFragmentCompose, VipDialogType.MESSAGE)
                    }
                    EventEffectConsumeFirst(state.showCompanionAvatarEvent, { viewModel.consumeAvatarEvent() }) {
                        // Any exception from building or pushing the profile is printed and
                        // swallowed, so the composition keeps running.
                        try {
                            moveToUserProfile(viewModel.state.value.companion.data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The sender decides the sheet: own messages can be deleted, the companion's
                    // can be reported.
                    EventEffectConsumeFirst(state.longClickEvent, { viewModel.consumeLongClickEvent() }) { messageModel: MessageModelUI ->
                        if (messageModel.isCurrentUser) {
                            currentUserMessageDialogSheet(messageModel)
                        } else {
                            userMessageDialogSheet(messageModel)
                        }
                    }
                    EventEffectConsumeFirst(state.backEvent, { viewModel.consumeBackEvent() }) {
                        handleBack()
                    }
                    // All UI events from the screen are forwarded to viewModel.onEvent.
                    ConversationViewCompose(state, focusRequester) { viewModel.onEvent(it) }
                }
            }
        }
        // Paired with the removal in onDestroyView, so each view registers the fragment's single
        // listener only once.
        view.addOnLayoutChangeListener(onLayoutChangeListener)
        // SIMULTANEOUS returns the bare view; every other display type is wrapped by
        // attachToSwipeBack.
        if (displayType == MessagesContainerFragment.DisplayType.SIMULTANEOUS) {
            return view
        } else {
            return this.attachToSwipeBack(view)
        }
    }

    override fun onDestroyView() {
        // view is still non-null here because super.onDestroyView has not run yet.
        view?.removeOnLayoutChangeListener(onLayoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle restarts both collectors on each resume and cancels them on pause, so
        // bus updates that arrive while paused are not handled.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Every selected-chat emission updates the view model's user, except a null
                    // selectedUser.
                    LocalBuss.selectedChat.collect {
                        selectUser(user = it.selectedUser)
                    }
                }
                // combine emits only after both flows have emitted at least once, and their values
                // are ignored; the empty collect only keeps the flow running.
                launch {
                    // The combined flow is collected, marking messages read on each change
                    combine(LocalBuss.selectedRootFragment, LocalBuss.topChatTabFragment) { _, _ ->
                        viewModel.markMessagesRead()
                    }.collect { }
                }
            }
        }
    }

    companion object {
        const val EXTRA_DISPLAY_TYPE = "EXTRA_DISPLAY_TYPE"

        /**
         * Defaults to SPLIT and calls getInitialArguments right away, so displayType and navHostId
         * are set even before the view is created.
         */
        fun newInstance(
            navHostId: Int,
            displayType: MessagesContainerFragment.DisplayType = MessagesContainerFragment.DisplayType.SPLIT
        ): ConversationFragmentCompose {
            val fragment = ConversationFragmentCompose()
            val args = bundleOf(
                "EXTRA_NAVHOST_ID" to navHostId,
                EXTRA_DISPLAY_TYPE to displayType
            )
            fragment.arguments = args
            fragment.getInitialArguments()
            return fragment
        }
    }
}
