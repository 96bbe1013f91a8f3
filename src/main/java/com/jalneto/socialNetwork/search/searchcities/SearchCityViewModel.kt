/*
 * Holds the city search screen state: the query, the recent and server city lists, and the
 * keyboard height. Typed text goes through searchCities into queryState. After 500 ms with no
 * change, the previous search job is cancelled and a new one collects the use case's flow into
 * state. Recent cities are loaded once when the view model is created, and saveRecent passes the
 * current recent values to the save use case.
 */
package com.jalneto.socialNetwork.search.searchcities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.utils.LocalBuss
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchCityViewModel(
    internal val serverUseCase: SearchCityUseCase,
    private val saveRecentUseCase: SearchCitySaveRecentUseCase,
    private val getRecentCitiesUseCase: GetRecentCitiesUseCase,
) : ViewModel(){

    /**
     * Feeds the debounce pipeline, while state.query mirrors the same text for the UI.
     */
    var queryState = MutableStateFlow("")

    private val _state = MutableStateFlow(SearchCityState())
    val state = _state.asStateFlow()

    init {

        _state.update {
            it.copy(searchCities = it.searchCities.copy(recent = getRecentCitiesUseCase()))
        }

        viewModelScope.launch {
            // Debounce typing before searching
            queryState.debounce(500).collect{
                // Stopping the previous collection also closes its callbackFlow, so a slow earlier
                // response cannot overwrite newer results.
                job?.cancel(null)
                job = viewModelScope.launch {
                    serverUseCase(it).collect{ cities ->
                        _state.update {
                            it.copy(searchCities = cities)
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            // A height of zero means the keyboard is closed, and any positive height means it is
            // open.
            LocalBuss.keyboardHeight.collect{ height ->
                _state.update {
                    it.copy(
                        keyboardHeight = height,
                        isKeyboardOpen = height > 0
                    )
                }
            }
        }

    }

    internal var job: Job? = null

    fun saveRecent(newItem: String) {
        // Empty input is never saved as a recent.
        if(newItem.length > 0) {
            saveRecentUseCase.invoke(
                newItem,
                state.value.searchCities.recent.map { it.value }
            )
        }
    }

    fun searchCities(query: String) {
        // Typing "Par" and then "Pari" within 500 ms sets both values each time, but only "Pari"
        // reaches the server.
        if(_state.value.query != query || queryState.value != query) {
            _state.update {
                it.copy(query = query)
            }
            queryState.value = query
        }
    }

}
