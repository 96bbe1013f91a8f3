package app.core

import androidx.fragment.app.Fragment
import app.selectcountry.FlowDestination
import chat.ometv.dating.R
import com.jalneto.common.countries.CountriesFragment
import com.jalneto.common.vip.layouts.VipDialogType
import com.pelveZa.CountryModel
import com.pelveZa.CountryViewModel
import com.utils.BaseFragment
import com.utils.extensions.setupViewModel
import vip.dialog.VipDialogFragment

/** Screens opened from several places. */
object AppUtils {
    @JvmStatic
    fun createVipDialog(type: VipDialogType): VipDialogFragment = vip.createVipDialog(type)

    @JvmStatic
    fun showVipDialog(fragment: Fragment, type: VipDialogType) = vip.showVipDialog(fragment, type)

    /**
     * Builds the country picker for [type]; the caller pushes it. The picker saves the pick for
     * its flow and publishes it on CountryViewModel, from where it is handed to [onResult] while
     * the picker lives.
     */
    @JvmStatic
    fun showCountryPicker(master: Fragment, type: FlowDestination, onResult: (CountryModel) -> Unit): BaseFragment {
        val picker = CountriesFragment(R.layout.fragment_countries)
        picker.viewModelType = type
        val viewModel = master.setupViewModel(CountryViewModel())
        val event = when (type) {
            FlowDestination.VIDEOCHAT -> viewModel.videochatCountryModel
            FlowDestination.EDIT_PROFILE -> viewModel.editProfileCountryModel
            FlowDestination.USER_SEARCH -> viewModel.searchCountryModel
        }
        event.observe(picker) { onResult(it) }
        return picker
    }
}
