package vip

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.jalneto.common.vip.layouts.VipDialogType
import vip.dialog.VipDialogFragment

/** The VIP pop-up for a limit of the given kind (the page it opens on follows the type). */
fun createVipDialog(type: VipDialogType): VipDialogFragment = VipDialogFragment().apply {
    arguments = bundleOf("extra_type" to type)
}

/** Shows the VIP pop-up over [fragment]. */
fun showVipDialog(fragment: Fragment, type: VipDialogType) {
    createVipDialog(type).show(fragment.parentFragmentManager, "Vip proposal")
}

/** Shows the VIP pop-up over this fragment. */
@JvmName("showVipDialogOver")
fun Fragment.showVipDialog(type: VipDialogType) = showVipDialog(this, type)
