/*
 * Hosts a Compose city search screen inside a swipe-back view and returns a CityNameEvent with the
 * chosen or typed city to the fragment that requested it. The arguments carry the nav host id and
 * an initial query; that query starts one search and is then removed. Picking a city, tapping
 * outside the content and the view model's isClosing flag all lead to handleBack. isBackConsumed
 * keeps handleBack from replacing a picked city with the raw query text.
 */
package com.jalneto.socialNetwork.search.searchcities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import chat.ometv.dating.R
import com.utils.BaseFragment
import theme.AppTheme

class SearchCityFragment : Hilt_SearchCityFragment() {
  private val viewModel: SearchCityViewModel by viewModels()

  private var query: String? = null
  /**
   * Set when a city is picked, so that the handleBack that follows does not save and return the
   * typed query instead.
   */
  var isBackConsumed: Boolean = false

  override fun getInitialArguments() {
    navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
    query = requireArguments().getString(EXTRA_QUERY)
  }

  override var shouldShowBottomNavBar: Boolean = false

  override fun handleBack() {
    // On a plain back, the current query text is saved as a recent entry and returned as the
    // result.
    if (!isBackConsumed) {
      viewModel.saveRecent(viewModel.queryState.value)
      setResult(CityNameEvent(viewModel.queryState.value))
    }
    super.handleBack()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    getInitialArguments()
    return attachToSwipeBack((inflater.inflate(R.layout.compose_dialog_fragment_wrapper, null) as ComposeView).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AppTheme {
          val state = viewModel.state.collectAsState()
          val keyboard = LocalSoftwareKeyboardController.current
          val focusManager = LocalFocusManager.current

          // Keyed on isClosing, so the effect runs again whenever the flag changes, but it calls
          // handleBack only when the flag is true.
          LaunchedEffect(state.value.isClosing) { if (state.value.isClosing) handleBack() }

          SearchCityCompose(
              state,
              { city: String -> viewModel.searchCities(city) },
              { city: String ->
                viewModel.saveRecent(city)
                viewModel.searchCities(city)
                // The result is set and isBackConsumed is raised before handleBack, so handleBack
                // skips its own save and result.
                setResult(CityNameEvent(city))
                isBackConsumed = true
                focusManager.clearFocus()
                keyboard?.hide()
                handleBack()
              },
              // Tapping outside the content closes the screen without a ripple
              Modifier.clickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = null,
              ) {
            focusManager.clearFocus()
            keyboard?.hide()
            handleBack()
          },
          )
        }
      }
      // Starts a search for the query passed in the arguments; the field and the argument are
      // cleared after use.
      query?.let { viewModel.searchCities(it) }
      query = null
      // Removing the argument means a recreated view reads a null query in getInitialArguments and
      // does not repeat the initial search.
      requireArguments().remove(EXTRA_QUERY)
    })
  }

  companion object {
    private const val EXTRA_QUERY = "EXTRA_QUERY"

    fun newInstance(
        requestingFragment: BaseFragment,
        navHostId: Int = R.id.child_fragment_container,
        query: String,
        onResult: (Any?) -> Unit,
    ): SearchCityFragment {
      val fragment = SearchCityFragment()
      fragment.arguments = bundleOf("EXTRA_NAVHOST_ID" to navHostId, EXTRA_QUERY to query)
      // Reads the arguments now so navHostId is set before the fragment is shown; onCreateView
      // reads them again.
      fragment.getInitialArguments()
      // onResult receives whatever setResult later passes, here a CityNameEvent.
      requestingFragment.registerResultCallback(fragment, onResult)
      return fragment
    }
  }
}
