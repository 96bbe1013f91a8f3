/*
 * Searches cities by name on the server and hands the result back as a flow that combines saved
 * recent queries with server matches. Recent queries are read once, before the request starts. The
 * network callback then sends either the recents together with the error, or the recents plus the
 * city names parsed from the response. The flow stays open until its collector cancels it.
 */
package com.jalneto.socialNetwork.search.searchcities

import android.app.Application
import com.pelveZa.search.PlainName
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.network.NetworkException
import com.utils.SharedPreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import app.network.HttpMethod
import app.network.UserApi

class SearchCityUseCase(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val networkManager: UserApi,
    private val application: Application
) {

    suspend operator fun invoke(query: String): Flow<SearchCity> {

        // Read once per invoke call, so a recent saved while the request is in flight is not
        // included in this result.
        val recents = sharedPreferencesManager.fetchRecentCitiesQueries()

        return callbackFlow {
            networkManager.makeRequest(
                method = HttpMethod.GET,
                route = "cities",
                callback = { json: String?, error: NetworkException?, _: Boolean ->

                    if (error != null) {
                        // Return recent if server fails
                        val recent = recents.map { CityItemData.makeRecent(it) }
                        trySend(SearchCity(recent, exception = error))

                    } else {

                        // Parses the body as a list of PlainName; the !! throws if Gson returns
                        // null, as it does for a null or empty body.
                        val results = Gson().fromJson<List<PlainName>>(json, object : TypeToken<List<PlainName>>() {}.type)!!

                        val result = results.map { it.name }

                        val recent = recents.map { CityItemData.makeRecent(it) }
                        val server = result.map { CityItemData.makeServer(it) }

                        // trySend does not suspend, so the result is dropped if the collector has
                        // already cancelled.
                        trySend(SearchCity(recent, server))

                    }

                },
                params = mapOf("name" to query),
                serverCancelTag = "searchCities"
            )

            // Keeps the flow open after the request is made so the callback can still send;
            // callbackFlow throws if its block ends without awaitClose.
            awaitClose()
        }

    }

}
