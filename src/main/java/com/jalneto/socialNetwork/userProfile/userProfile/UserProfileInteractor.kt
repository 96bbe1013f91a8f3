/*
 * Connects a user profile screen to the network. Each override answers a call from the screen by
 * making a request through the user API client or a use case, then reports the outcome to the
 * output as a success or failure call. Callback-style requests report from inside their callbacks.
 * Use-case calls run in coroutines tied to the fragment's lifecycle scope, several of them on the
 * IO dispatcher. Photo paging keeps its accumulated list and a fully-loaded flag in this object
 * between calls, so a gallery has to be opened with UPDATE_WITH_REMOVING before later pages can be
 * fetched.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.network.ApiClient
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi
import auth.AccessTokenHolder
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.PhotoData
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.Photos
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.network.NetworkException
import com.network.ResponseException
import com.utils.JsonEncoder
import com.utils.SharedPreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.favorites.CurrentUserFetcher
import app.favorites.SubscribeToUserUseCase

/**
 * Only the API client has a default, a fresh UserApi; every use case, the presenter and the
 * fragment must be supplied.
 */
class UserProfileInteractor(
    output: UserProfilePresenter,
    val context: Context,
    private val fragment: UserProfileFragment,
    private val socialNetworkManager: UserApi = UserApi(),
    private val toggleFavouritesUseCase: ToggleFavouritesUseCase,
    private val toggleFollowersUseCase: ToggleFollowUseCase,
    private val subscribeToUserUseCase: SubscribeToUserUseCase,
    private val downloadSocialUserUseCase: CurrentUserFetcher,
) : UserProfileContracts.ActivityOutput {

    /**
     * Kept as the contract interface type, so results go only through the InteractorOutput
     * methods.
     */
    val output: UserProfileContracts.InteractorOutput = output
    private val sharedPreferencesManager = SharedPreferencesManager(context)

    /**
     * Built once so every photo page is deserialized by Gson into the generic Photos type.
     */
    private val photosType = object : TypeToken<Photos?>() {}.type
    /**
     * Grows across pages, and the whole list, not just the newest page, is handed to the output
     * after each response.
     */
    private var photoModelsList: MutableList<PhotoModel> = ArrayList()
    /**
     * Once set, downloadPhotos ignores page requests until a UPDATE_WITH_REMOVING call resets it.
     */
    private var isPhotosFullyLoaded = false

    /**
     * Holds the single live user subscription, so that a new one can cancel the old.
     */
    private var subscribeJob: Job? = null

    private fun updateRelationshipStatuses() {
        //update only once and only if it is not saved
        if (sharedPreferencesManager.fetchRelationshipsListString() == null) {
            // The dictionary is requested only while no copy is stored, so once saved it is not
            // fetched again here.
            socialNetworkManager.makeRequest(
                HttpMethod.GET,
                "relationship-dictionary",
                { response, errorResponse, swipeRefreshLayout ->
                    if (errorResponse != null) {
                        // A failed request is dropped without telling the output; nothing is
                        // stored, so the next call tries again.
                        return@makeRequest
                    }
                    if (response != null) {
                        // The raw response string is stored unparsed.
                        sharedPreferencesManager.storeRelationshipsListString(response)
                    }
                }
            )
        }
    }


    override fun blockUser(userId: Long) {
        // On success the alert is shown with isDismiss = true, whereas the report handler below
        // passes false.
        socialNetworkManager.blockUser(userId.toString()) { response, errorResponse, swipeRefreshLayout ->
            if (errorResponse != null) {
                // The error's code goes both into the message text and into the exception.
                output.updateUserDataFailure(
                    errorResponse = ResponseException(
                        "ERROR! blockUser (${errorResponse.code})",
                        errorResponse.code
                    )
                )
            } else {
                output.showAlert(
                    context.resources.getString(R.string.blaghodarim_za_soobshchieniie_ob_etom),
                    isDismiss = true
                )
            }
        }
    }


    override fun clearImagesDataCacheFor(userId: Long) {
        // Matches the route downloadPhotos requests, so that user's cached photo pages are dropped
        // and the next request reaches the server.
        val relativeUrl = "users/$userId/photos"
        ApiClient.clearCacheForRoute(relativeUrl)
    }

    override fun deleteGalleryPhoto(userId: Long) {
        // Nothing is sent when no user id is held; the argument becomes the last path segment
        // under the current user's photos, and the empty callback means the output never learns
        // the outcome.
        AccessTokenHolder.userId?.let {
            socialNetworkManager.makeRequest(
                HttpMethod.DELETE,
                "users/$it/photos/$userId",
                { response, errorResponse, swipeRefreshLayout -> }
            )
        }
    }

    override fun downloadPhotos(
        userId: String?,
        searchLimitsModel: LimitOffsetSearchModel,
        searchMode: SearchMode,
        refresh: Boolean
    ) {
        // A reset starts from offset zero with an empty list and clears the completion flag before
        // the request.
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            searchLimitsModel.offset = 0
            photoModelsList.clear()
            isPhotosFullyLoaded = false
        } else if(searchLimitsModel.offset == 0 || isPhotosFullyLoaded) {
            return
        }

        // The limit and offset go out as integer request parameters.
        val params = JsonEncoder.encodeObjectWithInts(searchLimitsModel)

        // A null userId means the current user's own gallery.
        val finalUserId = userId ?: AccessTokenHolder.userId
        socialNetworkManager.makeRequest(
            HttpMethod.GET,
            "users/$finalUserId/photos",
            { response, errorResponse, swipeRefreshLayout ->
                if (errorResponse != null) {
                    output.updateUserPhotosFailure(errorResponse = errorResponse)
                } else {
                    // The list is cleared again when the response arrives, so a reset result
                    // starts only from this response's photos.
                    if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
                        searchLimitsModel.offset = 0
                        photoModelsList.clear()
                    }
                    // Kept to tell whether this response added anything.
                    val prevSize = photoModelsList.size

                    if (response != null) {
                            // The parsed result is cast to non-null Photos before use.
                            val photos = Gson().fromJson(response, photosType) as Photos
                            val totalCount = photos.photosCount
                            photos.photos.forEach {
                                val photoModels = PhotoModel(isPhoto = true, photoData = it)
                                photoModelsList.add(photoModels)
                            }

                        // With a chunk size of 20, a first page of 12 photos marks the gallery
                        // complete, and so does any later page that adds no photos.
                        isPhotosFullyLoaded = photoModelsList.size == prevSize || photoModelsList.size < GlobalConstants.app.itemsChunkSize
                        // totalCount is the server's count, which can exceed the list size while
                        // pages remain.
                        output.updateUserPhotosSuccess(photoModelsList, totalCount = totalCount)
                    } else {
                        //возвращаем ошибку
                        output.updateUserPhotosFailure(errorResponse = ResponseException("ERROR! downloadUserProfilePhotos null response message"))
                    }
                }
            },
            params = params,
            cacheDisabled = refresh
        )
    }

    override fun downloadRelationshipStatuses(refresh: Boolean) {
        updateRelationshipStatuses()
    }

    override fun downloadUserData(userId: String) {
        // Runs on the IO dispatcher, so the output methods are called off the main thread.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val res = downloadSocialUserUseCase.fetchUser(userId, needSetCurrent = false)

            when (res) {
                is ErrorResult -> {
                    output.updateUserDataFailure(errorResponse = res.error)
                }

                is SuccessResult -> {
                    output.downloadUserDataSuccess(res.data)
                }
            }
        }
    }

    override fun favoriteOrUnfavoriteUser(socialUser: SocialNetworkUser) {
        // No dispatcher is given, so this runs on the lifecycle scope's main dispatcher, unlike
        // the follow toggle below.
        fragment.lifecycleScope.launch {
            val res = toggleFavouritesUseCase(socialUser)
            when(res) {
                is ErrorResult -> {
                    output.favoriteOrUnfavoriteUserFailure(errorResponse = res.error)
                }
                is SuccessResult -> {
                    output.favoriteOrUnfavoriteUserSuccess(res.data)
                }
            }
        }
    }

    override fun followOrUnfollow(socialUser: SocialNetworkUser) {
        // Unlike the favourite toggle, this runs on IO, so the output is called from a background
        // thread.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val res = toggleFollowersUseCase(socialUser)
            when(res) {
                is ErrorResult -> {
                    output.followOrUnfollowUserFailure(errorResponse = res.error)
                }
                is SuccessResult -> {
                    output.followOrUnfollowUserSuccess(res.data)
                }
            }
        }
    }


    // A report of a user or of a photo: a refusal is shown as an error, a success thanks the user.
    private val reportResult: (String?, NetworkException?, Boolean) -> Unit = { _, errorResponse, _ ->
        if (errorResponse != null) {
            output.updateUserDataFailure(
                errorResponse = ResponseException(
                    "ERROR! reportAbuse (${errorResponse.code})",
                    errorResponse.code
                )
            )
        } else {
            output.showAlert(
                context.resources.getString(R.string.blaghodarim_za_soobshchieniie_ob_etom),
                isDismiss = false
            )
        }
    }

    /**
     * The reason code is the only field in the request body.
     */
    override fun reportAbuse(userId: Long, reason: Int) {
        socialNetworkManager.reportUser(
            userId.toString(), mapOf(
                "reason" to reason
            ),
            reportResult
        )
    }

    /**
     * The body carries both the reason and the imageId, and the result is handled by the same
     * reportResult handler as a user report.
     */
    override fun reportPhoto(userId: Long, photoId: Long, reason: Int) {
        socialNetworkManager.reportUser(
            photoId.toString(), mapOf(
                "reason" to reason,
                "imageId" to photoId,
            ),
            reportResult
        )
    }


    override fun subscribe(userId: Long) {
        // Cancelling first ensures at most one collector pushes user updates to the output.
        subscribeJob?.cancel()
        subscribeJob = fragment.lifecycleScope.launch(Dispatchers.IO) {
            // Collection lasts until the job is cancelled, the flow ends or the fragment's
            // lifecycle scope is cancelled; null emissions are skipped.
            subscribeToUserUseCase.execute(userId).collect {
                if (it != null) {
                    output.userUpdated(it)
                }
            }
        }
    }

    override fun unsubscribe() {
        // The cancelled job stays referenced; a later subscribe replaces it.
        subscribeJob?.cancel()
    }

    override fun updateCurrentUserData(refresh: Boolean) {
        // Without session data no request is made and the failure is reported at once.
        if (SocialNetworkCurrentUser.session.data != null) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // needSetCurrent = true stores the fetched user as the current one, unlike
                // downloadUserData which passes false.
                val res = downloadSocialUserUseCase.fetchUser(
                    SocialNetworkCurrentUser.safeId().toString(),
                    needSetCurrent = true
                )

                when(res) {
                    is ErrorResult -> {
                        output.updateUserDataFailure(errorResponse = res.error)
                    }
                    is SuccessResult -> {
                        // The fetched user is also written here before its country code is
                        // recorded for the countries source.
                        SocialNetworkCurrentUser.data = res.data
                        SocialNetworkCurrentUser.data?.country?.let { countryCode ->
                            CountriesDataSource.addCurrentUserProfileCountryCode(countryCode, context)
                        }
                        // Runs only after a successful fetch, so the relationship dictionary is
                        // loaded after the current user is known.
                        downloadRelationshipStatuses(false)
                        output.downloadUserDataSuccess(res.data)
                    }
                }
            }
        } else {
            output.updateUserDataFailure(errorResponse = ResponseException("ERROR! null socialLoginString"))
        }
    }

    override fun uploadToServer(bitmap: Bitmap, photoModel: PhotoModel) {
        // Without a user id nothing is uploaded and the output is not called.
        AccessTokenHolder.userId?.let {
            socialNetworkManager.uploadAvatar(
                "/$it",
                "/photos",
                null,
                bitmap
            ) { response, errorResponse, swipeRefreshLayout ->
                if (errorResponse != null) {
                    // The message combines a localized error string with the server's code.
                    output.imageUploadFailure(
                        errorResponse = NetworkException(
                            "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${errorResponse.code})",
                            errorResponse.code
                        ),
                        photoModels = photoModel
                    )
                } else {
                    if (response != null) {
                        // The parsed PhotoData is written into the same photoModel the caller
                        // passed in, so that instance now carries the server's photo data.
                        val photoDataObject = Gson().fromJson(response, PhotoData::class.java)
                        photoModel.photoData = photoDataObject
                        output.imageUploadSuccess(photoModels = photoModel)
                    } else {
                        //возвращаем ошибку
                        output.imageUploadFailure(
                            errorResponse = ResponseException("ERROR! uploadUserGalleryPhoto null response message"), photoModels = photoModel
                        )
                    }
                }
            }
        }
    }
}
