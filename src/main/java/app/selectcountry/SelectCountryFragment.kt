/*
 * Shows a Compose country picker inside a fragment, with the bottom navigation bar hidden.
 * onCreateView first reads the nav host id and the country type from the arguments. It then starts
 * loading top countries for that type and renders the list from the view model's countries flow. A
 * tap records the selection in the view model, passes the country to onResult and pops the screen;
 * back only pops.
 */
package app.selectcountry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import chat.ometv.dating.R
import com.jalneto.common.countries.CountryViewModelType
import app.lambda.LambdaDispatcher
import com.pelveZa.CountryModel
import com.utils.extensions.popBottomNavigation
import com.valrebex.ui.selectcountry.SelectCountryVideModel
import kotlinx.coroutines.launch
import theme.AppTheme

class SelectCountryFragment : SelectCountryFragmentBase() {

    override var shouldShowBottomNavBar: Boolean = false

    /**
     * Set only by getInitialArguments, which onCreateView calls first; reading it earlier throws.
     */
    private lateinit var type: CountryViewModelType

    /** Receives the picked country (set by AppUtils.showCountryPicker). */
    var onResult: (CountryModel) -> Unit = {}

    override fun getInitialArguments() {
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")

        // A missing or non-matching COUNTRY_TYPE value makes this cast throw.
        type = arguments?.getSerializable("COUNTRY_TYPE") as CountryViewModelType
    }

    private val viewModel: SelectCountryVideModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        getInitialArguments()

        val composeViewWrapper =
            inflater.inflate(
                R.layout.compose_dialog_fragment_wrapper, null,
            ) as ComposeView
        // A local copy lets the coroutine and the click lambdas capture the type once instead of
        // rereading the field.
        val countryType = type
        // Loading runs in the view model's scope, so it lasts as long as the view model rather
        // than the view.
        viewModel.viewModelScope.launch {
            LoadTopCountriesAction.invoke(viewModel, countryType)
        }
        val view = composeViewWrapper.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    SelectCountryCompose(
                        viewModel.countriesFlow.collectAsState(),
                        onClick = { country: CountryModel -> viewModel.onCountrySelected(country, countryType); onResult(country); popBottomNavigation(this@SelectCountryFragment) },
                        onBack = { popBottomNavigation(this@SelectCountryFragment) },
                        // A long press counts toward developer mode.
                        onLongCLick = { country: CountryModel -> LambdaDispatcher.ACTION_15(country) },
                    )
                }
            }
        }
        return attachToSwipeBack(view)
    }
}
