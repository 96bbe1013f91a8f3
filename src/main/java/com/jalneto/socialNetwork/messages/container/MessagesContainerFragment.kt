/*
 * Hosts a two-pane messaging screen, with a chat list and a conversation pane added side by side
 * as child fragments and the list pane's width set by screen orientation. The view is inflated
 * once and cached in rootView, and the child fragments, presenter and interactor are built only on
 * that first pass. List events arrive through one callback and update the local user list, the
 * selected user and an empty-state label. A selection can also arrive through onChatSelectedWith
 * or updateUserDataSuccess, and both take the same path.
 */
package com.jalneto.socialNetwork.messages.container

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import chat.ometv.dating.R
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.ChatOriginFragment
import com.jalneto.socialNetwork.messages.conversation.ConversationFragmentCompose
import com.jalneto.socialNetwork.messages.messages.MessagesEvent
import com.jalneto.socialNetwork.messages.messages.MessagesFragment
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.ui.ActionBar
import com.utils.BaseFragment
import com.utils.extensions.toPx
import com.utils.extensions.pushBottomNavigation
import com.utils.extensions.setupViewModel

class MessagesContainerFragment : BaseFragment(),
    MessagesContainerContracts.PresenterOutput, ChatOriginFragment {

    /**
     * Cached view; a non-null value tells onCreateView that setup already ran for this instance.
     */
    private var rootView: View? = null

    /**
     * Entry point to the interactor, assigned in setupVIPER before the layout is inflated.
     */
    lateinit var output: MessagesContainerInteractor
    /**
     * Local copy of the loaded chat users; remove shrinks it to decide when the empty-state label
     * appears.
     */
    private var chatUsers: MutableList<SocialNetworkUser> = mutableListOf()
    /**
     * Currently chosen chat partner; usersLoaded fills it only while it is still null, so an
     * earlier selection is kept.
     */
    private var selectedUser: SocialNetworkUser? = null

    enum class DisplayType {SPLIT, SIMULTANEOUS}

    private lateinit var actionBar: ActionBar
    private lateinit var messagesContainerView: FragmentContainerView
    private lateinit var conversationContainerView: FragmentContainerView

    /**
     * Assigned in instantiateUIComponents; reading one before the first onCreateView throws, which
     * is why onChatSelectedWith checks isInitialized.
     */
    lateinit private var messagesFragment: MessagesFragment
    lateinit private var conversationFragment: ConversationFragmentCompose
    lateinit private var noMessagesTextView: TextView

    ////////////////////////////////////////////////////////////////
    // INIT FUNCTIONS––––––––––––––––––––––––––––––––––––––––––––– //
    ////////////////////////////////////////////////////////////////

    companion object {
        /**
         * Stores the container id in the arguments and applies it at once, so the id is set before
         * any view exists; onCreateView applies it again from the same arguments.
         */
        fun newInstance(id: Int = R.id.child_fragment_container): MessagesContainerFragment {
            val fragment = MessagesContainerFragment()

            fragment.arguments = bundleOf(
                "EXTRA_NAVHOST_ID" to id
            )

            fragment.getInitialArguments()

            return fragment
        }
    }

    private fun instantiateUIComponents(view: View) {
        actionBar = view.findViewById(R.id.actionBar)
        messagesContainerView = view.findViewById(R.id.messagesContainerView)
        conversationContainerView = view.findViewById(R.id.conversationContainerView)

        // Both children get this one fixed mode, so the list and the conversation always use the
        // same display type.
        val displayType = DisplayType.SIMULTANEOUS

        // Every list event comes through this single callback and is dispatched by its type.
        messagesFragment = MessagesFragment.newInstance(this, R.id.messagesContainerView, displayType) { event ->
            when (event) {
                is MessagesEvent.ItemClick -> onItemClick(event.model)
                MessagesEvent.Refresh -> onRefresh()
                is MessagesEvent.Remove -> remove(event.user)
                MessagesEvent.SelectFirst -> { }
                is MessagesEvent.UsersLoaded -> usersLoaded(event.usersModels.toMutableList())
            }
        }

        noMessagesTextView = view.findViewById(R.id.noMessagesTabletTextView)

        conversationFragment = ConversationFragmentCompose.newInstance(
            R.id.conversationContainerView,
            displayType
        )

        // Runs only on the first view creation; commit is asynchronous, so the children attach
        // after this method returns.
        childFragmentManager.beginTransaction().apply{
            add(R.id.messagesContainerView, messagesFragment)
            add(R.id.conversationContainerView, conversationFragment)
            commit()
        }
    }

    private fun onItemClick(selectedUser: SocialNetworkUser) {
        if (this.selectedUser != selectedUser) {
            this.selectedUser = selectedUser
        }
    }

    private fun onRefresh() {

    }

    /**
     * chatUsers is a separate list made with toMutableList in the callback, so removal here
     * changes only this fragment's count. Example: with two users, two removals bring the size to
     * 0, show the label and set the list background to the fullAlphaColor resource.
     */
    private fun remove(user: SocialNetworkUser) {
        this.chatUsers.remove(user)
        if (this.chatUsers.size == 0) {
            // Show no messages label. It means user doesn't have any conversations
            noMessagesTextView.visibility = View.VISIBLE
            messagesFragment.recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fullAlphaColor))
        }
    }

    private fun setupButtonListener() {
        // Setup ActionBar
        actionBar.getRightTopButton().setOnClickListener { }
    }

    private fun setupObservingViewModel() {
        val languageViewModel = setupViewModel(LanguageViewModel())

        // Any non-null language model refreshes the title; the observer is bound to the view
        // lifecycle, so it stops when the view is destroyed.
        languageViewModel.getLanguageModel().observe(viewLifecycleOwner) { languageModel ->
            languageModel?.let {
                translateUI()
            }
        }
    }

    private fun setupUI() {
        // INVISIBLE, unlike GONE, keeps the back button's space in the layout.
        actionBar.getBackButton().visibility = View.INVISIBLE
        actionBar.getRightTopButton()
            .setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.a_icon_report_abuse))
        actionBar.getRightTopButton()
            .background = ContextCompat.getDrawable(requireContext(), R.drawable.ripple_red_rounded)

        actionBar.getTitleTextView().text = getString(R.string.soobshchieniia)

        // Setup noMessagesTextView
        noMessagesTextView.text = getString(R.string.u_vas_nietu_ni_odnogho_soobshchieniia)
    }

    /**
     * The presenter keeps this fragment as its output and the interactor keeps the presenter, so
     * results come back here through the PresenterOutput methods.
     */
    private fun setupVIPER() {
        // Presenter
        val presenter = MessagesContainerPresenter(this)

        // Interactor
        output = MessagesContainerInteractor(presenter, requireContext())
    }

    private fun translateUI() {
        actionBar.getTitleTextView().text = getString(R.string.soobshchieniia)
    }

    private fun updateLayouts() {
        // The cast requires the list container to sit in a LinearLayout; any other parent type
        // throws ClassCastException.
        val params = messagesContainerView.layoutParams as LinearLayout.LayoutParams

        // Landscape gives the list pane 384 and every other orientation 284, each value passed
        // through toPx before it is set.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = 384.toPx
        } else {
            params.width = 284.toPx
        }

        messagesContainerView.layoutParams = params
    }

    ////////////////////////////////////////////////////////////////
    // LIFECYCLE––––––––––––––––––––––––––––––––––––––––––––––––– //
    ////////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Get Initial Arguments
        getInitialArguments()

        // Check if the fragment has already been created
        if (rootView != null) {
            // The view is kept across recreations, so everything below (the child fragment
            // transaction, listeners) runs only once per fragment instance. Re-running
            // it would add the two child fragments a second time. The observer is bound to the
            // view lifecycle, so it is registered again for each new view lifecycle.
            setupObservingViewModel()
            return rootView
        }

        // Setup VIPER
        setupVIPER()

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_messages_container, container, false)

        if (rootView != null) {
            // Instantiate UI Components
            instantiateUIComponents(rootView!!)

            // Setup Observing ViewModel
            setupObservingViewModel()

            // Setup UI
            setupUI()

            // Setup Button Listener
            setupButtonListener()

            // Sets the initial list width; later orientation changes reach updateLayouts through
            // onConfigurationChanged.
            updateLayouts()
        }

        // Return the rootView
        return rootView
    }

    /**
     * The width is not changed at once; the listener waits for the next layout pass, then removes
     * itself so it runs once per configuration change and recomputes the width. When there is no
     * view, nothing is registered.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        view?.apply {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    removeOnLayoutChangeListener(this)

                    updateLayouts()
                }
            })
        }
    }

    ////////////////////////////////////////////////////////////////
    // PUBLIC FUNCTIONS–––––––––––––––––––––––––––––––––––––––––– //
    ////////////////////////////////////////////////////////////////

    override fun getInitialArguments() {
        // Bundle.getInt returns 0 for a missing key, so the fallback id applies only when there
        // are no arguments at all.
        setNavHostId(arguments?.getInt("EXTRA_NAVHOST_ID") ?: R.id.child_fragment_container)
    }

    ////////////////////////////////////////////////////////////////
    // ACTIONS––––––––––––––––––––––––––––––––––––––––––––––––––– //
    ////////////////////////////////////////////////////////////////

    fun onAvatarItemClick(socialNetworkUser: SocialNetworkUser) {
        val profileView = UserProfileFragment.newInstance(R.id.child_fragment_container, userModel = socialNetworkUser)
        val parentFragment = parentFragment

        // Only a BaseFragment parent can push the profile; under any other parent the click does
        // nothing.
        if (parentFragment is BaseFragment) {
            parentFragment.pushBottomNavigation(profileView)
        }
    }

    /**
     * The selection is recorded first, so it is kept even when the child fragments are not built
     * yet.
     */
    override fun onChatSelectedWith(userModel: SocialNetworkUser) {
        selectedUser = userModel

        if (this::messagesFragment.isInitialized) {
            // The visual changes wait until the list fragment finishes its own setup, then hide
            // the empty label and give the list a white background.
            messagesFragment.executeWhenInitFinished() {
                noMessagesTextView.visibility = View.GONE
                messagesFragment.recyclerView
                    .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.whiteColor))

                if (userModel.data != null) {
                    conversationFragment.executeWhenInitFinished() {
                    }
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    // RESULT FUNCTIONS––––––––––––––––––––––––––––––––––––––––––– //
    ////////////////////////////////////////////////////////////////

    override fun updateUserDataSuccess(userData: SocialNetworkUserData) {
        // Wraps the received data in a SocialNetworkUser and reuses the normal selection path.
        onChatSelectedWith(SocialNetworkUser(userData))
    }


    ////////////////////////////////////////////////////////////////
    // HELPER FUNCTIONS––––––––––––––––––––––––––––––––––––––––––– //
    ////////////////////////////////////////////////////////////////

    private fun usersLoaded(chatUsers: MutableList<SocialNetworkUser>) {
        // No Chats Data
        if (chatUsers.isEmpty()) {
            // An empty result shows the label and still signals readiness, but leaves the previous
            // chatUsers in place.
            noMessagesTextView.visibility = View.VISIBLE
            layoutHandler?.readyToUse()
            return
        }
        noMessagesTextView.visibility = View.GONE

        this.chatUsers = chatUsers

        if (selectedUser == null && chatUsers.isNotEmpty()) {
            // Picks the first user flagged as selected. For A unflagged, B flagged and C flagged
            // it takes B; if no user is flagged, selectedUser stays null.
            chatUsers.firstOrNull() { it.selected }?.let {
                selectedUser = it
            }
        }

        // Readiness is signalled on both the empty and the filled path, so the layout handler
        // hears back after every load.
        layoutHandler?.readyToUse()
    }

    fun closeAllSwipes() {
    }
}
