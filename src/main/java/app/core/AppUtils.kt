package app.core

import androidx.fragment.app.Fragment
import com.jalneto.common.vip.layouts.VipDialogType
import vip.dialog.VipDialogFragment

/** Screens opened from several places. */
object AppUtils {
    @JvmStatic
    fun createVipDialog(type: VipDialogType): VipDialogFragment = vip.createVipDialog(type)

    @JvmStatic
    fun showVipDialog(fragment: Fragment, type: VipDialogType) = vip.showVipDialog(fragment, type)
}
