/*
 * Holds the city search text as a state flow that starts empty.
 */
package com.jalneto.socialNetwork.search

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SearchCallabackViewModel : ViewModel() {

    val citySearchFlow = MutableStateFlow("")

}
