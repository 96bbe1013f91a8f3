package app.core

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.selectcountry.FlowDestination
import app.selectcountry.SelectCountryFragment
import chat.ometv.dating.R
import com.jalneto.common.vip.layouts.VipDialogType
import com.pelveZa.CountryModel
import com.utils.BaseFragment
import vip.dialog.VipDialogFragment

/** Screens opened from several places. */
object AppUtils {
    @JvmStatic
    fun createVipDialog(type: VipDialogType): VipDialogFragment = vip.createVipDialog(type)

    @JvmStatic
    fun showVipDialog(fragment: Fragment, type: VipDialogType) = vip.showVipDialog(fragment, type)

    /** The country picker for the [type] flow, to be pushed by [master]; the pick goes to [onResult]. */
    @JvmStatic
    fun showCountryPicker(master: Fragment, type: FlowDestination, onResult: (CountryModel) -> Unit): BaseFragment =
        SelectCountryFragment().apply {
            arguments = bundleOf(
                "EXTRA_NAVHOST_ID" to R.id.child_fragment_container,
                "COUNTRY_TYPE" to type
            )
            this.onResult = onResult
        }
}
