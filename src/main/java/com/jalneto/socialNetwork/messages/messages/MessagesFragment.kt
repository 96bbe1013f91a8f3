/*
 * Fragment for the messages screen, created through newInstance. newInstance puts the nav host id
 * and display type into the arguments and registers the caller's result callback.
 * getInitialArguments copies those arguments back into fields, both right after creation and again
 * in each onCreateView. onCreateView returns rootView when it is already set and otherwise
 * inflates the layout. Adapter clicks, swipe refresh and presenter results arrive through the
 * interfaces the class implements.
 */
package com.jalneto.socialNetwork.messages.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.ChatOriginFragment
import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment
import com.jalneto.socialNetwork.messages.messages.dataSource.MessagesAdapter
import com.network.NetworkException
import com.ui.ActionBar
import com.utils.BaseFragment
import callbacks.EventCallback

class MessagesFragment : BaseFragment(),
    ChatOriginFragment,
    MessagesContracts.PresenterOutput,
    MessagesAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private var rootView: View? = null

    private var adapter: MessagesAdapter? = null
    private var actionBar: ActionBar? = null

    lateinit var recyclerView: RecyclerView
    lateinit var router: MessagesContracts.Router
    private var output: MessagesContracts.ActivityOutput? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var noMessagesTextView: TextView? = null

    private var linearSmoothScroller: LinearSmoothScroller? = null
    /**
     * Set only by getInitialArguments, so it stays null until that runs.
     */
    private var displayType: MessagesContainerFragment.DisplayType? = null
    private var selectedUser: SocialNetworkUser? = null

    companion object {
        private const val EXTRA_DISPLAY_TYPE = "EXTRA_DISPLAY_TYPE"

        /**
         * navHostId defaults to the child fragment container and displayType to SPLIT when the
         * caller passes neither.
         */
        fun newInstance(
            requestingFragment: BaseFragment,
            navHostId: Int = R.id.child_fragment_container,
            displayType: MessagesContainerFragment.DisplayType = MessagesContainerFragment.DisplayType.SPLIT,
            onResult: EventCallback
        ): MessagesFragment {
            return MessagesFragment().apply {
                arguments = bundleOf(
                    "EXTRA_NAVHOST_ID" to navHostId,
                    EXTRA_DISPLAY_TYPE to displayType,
                )

                // Reading the arguments here sets navHostId and displayType before the fragment is
                // attached, without waiting for onCreateView.
                getInitialArguments()
                requestingFragment.registerResultCallback(this, onResult)
            }
        }
    }

    /**
     * The fallbacks apply only when arguments is null; with a bundle but no "EXTRA_NAVHOST_ID"
     * key, getInt returns 0 rather than null.
     */
    override fun getInitialArguments() {
        navHostId = arguments?.getInt("EXTRA_NAVHOST_ID") ?: R.id.child_fragment_container
        // The nullable cast turns a missing entry into null, which the elvis then replaces with
        // SPLIT.
        displayType = arguments?.getSerializable(EXTRA_DISPLAY_TYPE) as MessagesContainerFragment.DisplayType?
            ?: MessagesContainerFragment.DisplayType.SPLIT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Re-read here because a fragment the system recreates gets its arguments bundle back, but
        // not the fields set in newInstance.
        getInitialArguments()
        if (rootView != null) return rootView

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_messages, container, false)
    }

    override fun onItemClick(model: SocialNetworkUser, position: Int) {
        TODO("Not yet implemented")
    }

    override fun onItemClickDelete(model: SocialNetworkUser, position: Int) {
        TODO("Not yet implemented")
    }

    override fun onRefresh() {
        TODO("Not yet implemented")
    }

    override fun updateFailure(exception: NetworkException) {
        TODO("Not yet implemented")
    }

    override fun updateSuccess(usersModels: List<SocialNetworkUser>) {
        TODO("Not yet implemented")
    }
}
