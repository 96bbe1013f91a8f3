/*
 * Shows the post-populate profile flow as a full-screen transparent dialog hosting Compose
 * content, backed by a PostPopulateViewModel scoped to this fragment. The view model is created
 * lazily on first access through the provider classes, which all resolve the owner to this
 * fragment. onCreateView sets the content and registers a keyboard-visibility observer on
 * LocalNotificationCenter that forwards changes to the view model as KeyboardVisible events, and
 * onDestroy unregisters it.
 */
package app.profile.postpopulate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import chat.ometv.dating.R
import com.valrebex.ui.postpopulateprofile.PostPopulateViewModel
import com.utils.LocalNotificationCenter
import theme.AppTheme

class PostPopulateProfileFragment : BasePostPopulateProfileFragment() {

    lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Store, extras and factory all come from this fragment as owner; the owner lazy is
     * unsynchronized.
     */
    private val viewModel by run {
        val ownerProducer = FragmentProvider(this, 0)
        val owner = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { ownerProducer() }
        createViewModelLazy(
            PostPopulateViewModel::class,
            ViewModelStoreProvider(owner, 0),
            CreationExtrasProvider(owner),
            ViewModelFactoryProvider(this, owner),
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Window styling is applied before super.onActivityCreated; without a dialog nothing
        // changes.
        dialog?.window?.let {
            it.attributes
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setWindowAnimations(R.style.dialog_animation_fake_to_down)
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.compose_dialog_fragment_wrapper, null) as ComposeView
        // The composition is disposed with the view tree's lifecycle, so a recreated view starts a
        // fresh one.
        rootView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        rootView.setContent {
            AppTheme {
                postPopulateProfile(viewModel = viewModel)
            }
        }

        // A recreated view would otherwise leave the earlier receiver registered beside the new
        // one.
        if (::broadcastReceiver.isInitialized) LocalNotificationCenter.removeObserver(broadcastReceiver)
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // A missing intent or extra counts as keyboard hidden.
                viewModel.onEvent(KeyboardVisible(intent?.getBooleanExtra("keyboardIsVisible", false) ?: false))
            }
        }
        LocalNotificationCenter.addObserver("keyboardVisibility", broadcastReceiver)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalNotificationCenter.removeObserver(broadcastReceiver)
    }
}
