/*
 * Fragment hosting the VIP screen in a ComposeView and sharing a VipViewModel scoped to the
 * activity. onCreateView reads the nav host id, starts CollectVipState on the view lifecycle
 * scope, and sets the Compose content under AppTheme. System bar icons are styled separately, and
 * each configuration change attaches a ButtonLayout listener to the current view.
 */
package app.vip

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import chat.ometv.dating.R
import com.valrebex.ui.vip.fragment.VipViewModel
import com.utils.WindowUtils
import com.utils.extensions.isTablet
import kotlinx.coroutines.launch
import theme.AppTheme
import ui.swipeback.EdgeLevel

class VipDialogFragment : InjectableFragment() {

    // ---------- Base injectable settings ----------
    override fun getInitialArguments() {
        // requireArguments throws without a Bundle; newInstance supplies an empty one, where
        // getInt falls back to 0.
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
    }

    override var shouldShowBottomNavBar: Boolean = false

    override fun manageSystemUi(configuration: Configuration) {
        WindowUtils.showSystemUI(requireActivity())
        WindowUtils.setNavigationIconsLight(requireActivity(), true)
        WindowUtils.setNavigationWhiteIfButtonedOrOld(requireActivity(), false)
        // Only tablets get light status icons.
        if (isTablet()) WindowUtils.setStatusIconsLight(requireActivity(), true)
        else WindowUtils.setStatusIconsLight(requireActivity(), false)
    }

    // ---------- ViewModel wiring ----------
    val viewModel: VipViewModel by viewModels(ownerProducer = { requireActivity() })

    // ---------- Fragment lifecycle ----------
    override fun onStart() {
        super.onStart()
        setupEdgeLevel(EdgeLevel.MINIMUM)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // view is null when no view exists, so nothing is attached then.
        view?.let {
            it.addOnLayoutChangeListener(
                ButtonLayout(
                    this,
                    newConfig,
                )
            )
        }
    }

    // ---------- UI ----------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called here so navHostId is set before the content is built.
        getInitialArguments()

        // The inflated root must be a ComposeView or the cast below throws; a null parent means no
        // container layout params are applied.
        val root = inflater.inflate(R.layout.compose_dialog_fragment_wrapper, null)
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { app.vip.CollectVipState(this@VipDialogFragment) }

        (root as ComposeView).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    VipFragmentCompose(
                        viewModel = viewModel,
                    )
                }
            }
        }
        return root
    }

    companion object {
        /** The VIP lounge as pushed from the profile; it keeps the default nav host. */
        fun newInstance() = VipDialogFragment().apply { arguments = Bundle() }
    }
}
