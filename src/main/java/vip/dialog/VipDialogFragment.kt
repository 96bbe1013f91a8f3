/*
 * Shows the VIP dialog as a full-screen DialogFragment whose UI is drawn with Compose. onCreate
 * sets the theme. onCreateView reads the dialog type from the arguments, seeds the
 * VipDialogViewModel state with the matching pager page, starts collecting view model events and
 * sets the Compose content. onActivityCreated then makes the window fill the screen, transparent
 * and drawn behind the system bars. The view model is scoped to this fragment's own
 * ViewModelStore.
 */
package vip.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import chat.ometv.dating.R
import com.jalneto.common.vip.layouts.VipDialogType
import com.valrebex.ui.vip.dialog.VipDialogViewModel
import com.utils.AndroidVersionChecker
import compat.WindowCompatHelper
import kotlinx.coroutines.launch
import theme.AppTheme

class VipDialogFragment : VipDialogFragmentBase() {

    // Owner that the view model is scoped to
    private val ownerLazy = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }
    /**
     * Created on first access from the owner's store. It uses the owner's default extras and
     * factory, and falls back to empty extras or this fragment's default factory when the owner
     * does not offer defaults.
     */
    private val viewModel by createViewModelLazy(
        VipDialogViewModel::class,
        { ownerLazy.value.viewModelStore },
        extrasProducer = {
            val owner = ownerLazy.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        },
        factoryProducer = {
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // There is no window when no dialog exists, and then all window setup is skipped.
        val window = dialog?.window
        if (window != null) {
            window.attributes
            // The window must draw the system bar backgrounds for the status and navigation bar
            // colours set below to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Lays the content out edge to edge, so the Compose content has to add its own inset
            // padding.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.setBackgroundDrawable(ColorDrawable(0))
            // Makes the dialog fill the screen instead of wrapping its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setWindowAnimations(R.style.dialog_animation_fake_to_down)
            if (AndroidVersionChecker.isApplySafeAreaPadding()) {
                val context = requireContext()
                val colorRes = R.color.transparent
                val color = ContextCompat.getColor(context, colorRes)
                WindowCompat.getInsetsController(window, window.decorView).apply {
                    // A light status bar appearance gives dark status icons, and a non-light
                    // navigation bar gives light navigation icons.
                    setAppearanceLightStatusBars(true)
                    setAppearanceLightNavigationBars(false)
                    systemBarsBehavior = 1
                }
                window.statusBarColor = color
                window.navigationBarColor = color
                WindowCompatHelper.configureSystemBars(window)
                // Turns off the system contrast scrim so the transparent navigation bar colour
                // shows as set.
                window.isNavigationBarContrastEnforced = false
            }
        }
        // The parent is called only after the window has been configured.
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why it is set here and
        // not in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_NoActionBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.compose_dialog_fragment_wrapper, null)

        val arguments = arguments
        // Precondition: the arguments carry a VipDialogType under "extra_type". Each type maps to
        // the pager page below, for example FOLLOW opens page 1.
        val type = arguments?.getSerializable("extra_type") as VipDialogType
        val viewModel = viewModel
        // Benefits page to show for the dialog type
        val pagerPage = when (type) {
            VipDialogType.NONE, VipDialogType.MESSAGE, VipDialogType.MESSAGE_ON_TABLET -> 0
            VipDialogType.FOLLOW -> 1
            VipDialogType.SWITCH_CAMERA -> 5
        }
        val contentState = viewModel.state.value
        val initialState = VipDialogState(
            contentState.sendMessagesBenefitCount,
            pagerPage,
            contentState.followupUsersBenefitCount,
            contentState.daysFree,
            contentState.price
        )
        // Replaces the view model state with a copy of the current one in which only the pager
        // page comes from the dialog type.
        viewModel.mutableState.value = initialState

        lifecycleScope.launch {
            // Collection runs in the fragment's lifecycleScope and is cancelled when the fragment
            // is destroyed.
            viewModel.events.collect(ActionCollector(this@VipDialogFragment, 0))
        }

        // Relies on the wrapper layout's root view being a ComposeView.
        val composeView = root as ComposeView
        // The composition is disposed when the view tree's lifecycle is destroyed, tying it to the
        // fragment view rather than to window detachment.
        val strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        composeView.setViewCompositionStrategy(strategy)
        composeView.setContent {
            AppTheme {
                VipDialogPopUp(viewModel)
            }
        }
        return root
    }
}
