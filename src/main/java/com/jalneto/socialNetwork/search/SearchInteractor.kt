/*
 * Runs paged user and photo searches over the network and reports the results to the presenter.
 * Each search encodes its model into request parameters and sends it. On reply it parses the JSON
 * with Gson, appends the items to a list kept across calls, and passes the whole list plus a
 * no-more-items flag to the presenter. A network error becomes a localized message with the error
 * code appended, and a reply with neither an error nor a body is reported as a response failure.
 * The UPDATE_WITH_REMOVING mode resets the offset and the stored list, both before sending and
 * again on reply.
 */
package com.jalneto.socialNetwork.search

import android.content.Context
import chat.ometv.dating.R
import com.pelveZa.messages.UpdateItemRange
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.Photos
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.Users
import com.pelveZa.search.PhotosSearchModel
import com.pelveZa.search.SearchMode
import com.pelveZa.search.UsersSearchModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.network.NetworkException
import com.network.ResponseException
import com.utils.JsonEncoder
import com.utils.SharedPreferencesManager
import app.network.HttpMethod
import app.network.UserApi

class SearchInteractor(
    private val output: SearchPresenter,
    private val context: Context,
    private val socialNetworkManager: UserApi = UserApi()
) : SearchContracts.ActivityOutput {

    val sharedPreferencesManager = SharedPreferencesManager(context)
    /**
     * Gson needs these reflective type tokens to parse replies into the Photos and Users wrappers,
     * which hold the item lists.
     */
    private val photosType = object : TypeToken<Photos>() {}.type
    private val usersType = object : TypeToken<Users>() {}.type
    /**
     * Results pile up across pages. Only UPDATE_WITH_REMOVING clears them, so in other modes each
     * reply is added to what is already held.
     */
    private val usersModelsList = ArrayList<SocialNetworkUser>()
    private val photosModelsList = ArrayList<PhotoModel>()

    override fun searchPhotos(
        searchModel: PhotosSearchModel,
        searchMode: SearchMode,
        showLoading: Boolean
    ) {
        // A fresh search starts at offset zero with an empty list, so its first page replaces the
        // earlier results.
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            searchModel.offset = 0
            photosModelsList.clear()
        }

        val map = JsonEncoder.encodeObjectWithInts(searchModel)
        with(socialNetworkManager) {
            // cacheDisabled follows showLoading, so a search that shows loading bypasses the
            // cache.
            makeRequest(
                HttpMethod.GET,
                route = "photos",
                params = map,
                cacheDisabled = showLoading,
                serverCancelTag = "getPhotos",
                callback = { result, networkError, _ ->
                if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
                    // The list is cleared again on reply, so anything added to it after the
                    // request was sent is dropped before this page goes in.
                    searchModel.offset = 0
                    photosModelsList.clear()
                }

                when {
                    networkError != null -> {
                        val errorCode = networkError.code
                        val newNetworkException = NetworkException(
                            context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " ($errorCode)",
                            errorCode
                        )
                        output.updateSearchPhotosFailure(newNetworkException)
                    }
                    result != null -> {
                        val photos = Gson().fromJson<Photos>(result, photosType).photos
                            .map { PhotoModel(false, it) }

                        photosModelsList.addAll(photos)
                        // A short page marks the end. With a limit of 20, a reply of 12 photos
                        // gives true and a full 20 gives false.
                        val noMorePhotos = searchModel.limit > photos.size

                        output.updatePhotosSuccess(photosModelsList, noMorePhotos)
                    }
                    else -> {
                        val newResponseException =
                            ResponseException("ERROR! downloadNewPhotos null response message")
                        output.updateSearchPhotosFailure(newResponseException)
                    }
                }
            })
        }
    }

    override fun searchUsers(
        searchModel: UsersSearchModel,
        searchMode: SearchMode,
        showLoading: Boolean
    ) {
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            searchModel.offset = 0
            usersModelsList.clear()
        }

        // Starts at the current offset with a count of zero. The count is set to the page size
        // once users arrive.
        val range = UpdateItemRange(searchModel.offset, 0)

        val map = JsonEncoder.encodeObjectWithInts(searchModel)
        // Follows the same flow as the photo search, but goes through getUsers and not a generic
        // request.
        socialNetworkManager.getUsers(map, showLoading) { result, networkError, _ ->
            if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
                searchModel.offset = 0
                usersModelsList.clear()
            }

            when {
                networkError != null -> {
                    val errorCode = networkError.code
                    val newNetworkException = NetworkException(
                        context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " ($errorCode)",
                        errorCode
                    )
                    output.updateSearchUsersFailure(newNetworkException)
                }
                result != null -> {
                    val userItems = Gson().fromJson<Users>(result, usersType).users
                        .map {
                            SocialNetworkUser(it)
                        }

                    range.count = userItems.size

                    usersModelsList.addAll(userItems)
                    // Same end-of-results rule: a reply shorter than the limit means there are no
                    // further pages.
                    val noMoreUsers = searchModel.limit > userItems.size

                    output.updateUsersSuccess(usersModelsList, noMoreUsers)
                }
                else -> {
                    output.updateSearchUsersFailure(ResponseException("ERROR! downloadUsers null response message"))
                }
            }

        }
    }

}
