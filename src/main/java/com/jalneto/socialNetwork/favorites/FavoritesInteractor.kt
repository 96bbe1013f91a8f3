/*
 * Loads the two sides of the favorites screen and reports the results to the presenter passed in
 * as output. Users who favorited the current user come from a GET on users/{token}/favorited-by
 * and are collected into the shared SocialUserDataSource.favoritedYouModelsList. The user's own
 * favorites are loaded by FavoritesLoader and then watched live from Room through a flow collected
 * in the fragment's lifecycleScope. subscribeJob holds that one live collection, so
 * subscribeToFavorites replaces it and unsubscribe ends it. VIP purchases go through
 * BillingHelper, and its Handler callbacks are forwarded to output.
 */
package com.jalneto.socialNetwork.favorites

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.auth.AccessTokenHolder
import app.chat.FavoritesDaoImpl
import app.data.QueryTask
import app.data2.ConversationDaoAdapter
import app.favorites.FavoritesLoader
import app.favorites.SubscribeToFavoritesUseCase
import app.lambda.FlowWrapper
import app.network.ApiClient
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi
import app.premium.PremiumRepository
import chat.ometv.dating.R
import com.billing.BillingHelper
import com.billing.Handler
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.SocialUserDataSource
import com.pelveZa.favorites.FavoritedBy
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.network.NetworkException
import com.network.ResponseException
import com.google.gson.Gson
import com.utils.JsonEncoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class FavoritesInteractor(
    output: FavoritesPresenter,
    val context: Context,
    val fragment: Fragment,
    private val repository: PremiumRepository,
    private val socialNetworkManager: UserApi = UserApi(),
    private val billingHelper: BillingHelper = BillingHelper(context, socialNetworkManager,repository),
    private val downloadFavoritesUseCase: FavoritesLoader,
    private val subscribeToFavoritesUseCase: SubscribeToFavoritesUseCase
    )
    : FavoritesContracts.ActivityOutput {

    /**
     * The running Room collection started by subscribeToFavorites; it is null until the first
     * subscription.
     */
    private var subscribeJob: Job? = null

    val output: FavoritesContracts.InteractorOutput = output


    /**
     * Pages through the favorited-by list, adds each page to the shared list and passes the whole
     * accumulated list to output; UPDATE_WITH_REMOVING restarts from offset 0 with an empty list.
     */
    override fun downloadFavoritedYou(searchModel: LimitOffsetSearchModel, searchMode: SearchMode, enableOfflinePayment: Boolean) {

        if(searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            searchModel.offset = 0
            SocialUserDataSource.favoritedYouModelsList.clear()
        }
        // Encoded after the reset above, so a refresh requests offset 0.
        val params: Map<String, Any> = JsonEncoder.encodeObjectWithInts(searchModel)

        // True when the user is not on premium limits or offline payment is enabled; it is sent as
        // cacheDisabled, so either case gets an uncached request.
        val canGetOfflineResults = !SocialNetworkCurrentUser.limits.isPremiumLimits || enableOfflinePayment

        // Without an access token no request is made, and output gets neither a success nor a
        // failure.
        if (AccessTokenHolder.accessToken != null) {
            socialNetworkManager.makeRequest(
                method = HttpMethod.GET,
                route = "users/${AccessTokenHolder.accessToken}/favorited-by",
                params = params,
                cacheDisabled = canGetOfflineResults,
                callback = { message: String?, errorCode: NetworkException?, isOnline ->
                if (errorCode != null) {
                    // Network errors are shown as the localized message followed by the error code
                    // in parentheses.
                    output.updateFavoritedYouFailure(
                        NetworkException(
                            context.getString(
                                R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie
                            ) + " (${errorCode.code})",
                            errorCode.code
                        )
                    )
                } else if (message != null) {
                    // Cleared again when the response arrives, so anything added to the shared
                    // list while the request was pending does not stay in a refreshed result.
                    if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
                        searchModel.offset = 0
                        SocialUserDataSource.favoritedYouModelsList.clear()
                    }

                    message.let {
                        val favoritesResult = Gson().fromJson(it, FavoritedBy::class.java)

                        favoritesResult.favoritedBy.forEach { user ->

                            val resultModel = if(SocialNetworkCurrentUser.isPremium) {
                                // Premium users see the real user, built by
                                // SocialUserDataSource.findAndMergeWith for this id and then
                                // copy(user).
                                SocialUserDataSource.findAndMergeWith(SocialNetworkUser(), user.id).copy(user)
                            } else {
                                // Non-premium users only get a locked placeholder with a random gender
                                val icon = if((0..1).random() == 1) {
                                    "female"
                                } else {
                                    "male"
                                }
                                // The placeholder has id 0 and fixed text, but it keeps the
                                // server's avatar fields, so each locked row still carries that
                                // user's picture data.
                                SocialNetworkUser(
                                    SocialNetworkUserData(
                                        id = 0L,
                                        firstName = "Unlock with VIP Pass",
                                        city = "Unlock with VIP Pass",
                                        sex = icon,
                                        age = 18,
                                        country = "ZZ",
                                        hasAvatar = user.hasAvatar,
                                        croppedAvatar = user.croppedAvatar
                                    ))
                            }

                            SocialUserDataSource.favoritedYouModelsList.add(resultModel)
                        }

                        val canLoadMore = searchModel.limit > favoritesResult.favoritedBy.size
                        // Output receives the shared list itself, which holds every page loaded
                        // since the last reset.
                        output.updateFavoritedYouSuccess(SocialUserDataSource.favoritedYouModelsList, canLoadMore)
                    }

                } else {
                    // A response with neither an error nor a body is reported as a failure.
                    output.updateFavoritedYouFailure(ResponseException("ERROR! downloadFavoritedYou null response message"))
                }

            })

        }

    }

    /**
     * Runs the loader in the fragment's lifecycleScope, so it is cancelled along with that
     * lifecycle; only an ErrorResult is passed to output here.
     */
    override fun downloadFavorites(searchModel: LimitOffsetSearchModel, searchMode: SearchMode, enableOfflinePayment: Boolean) {
        fragment.lifecycleScope.launch {
            val downloadFavoritesResult = downloadFavoritesUseCase.loadFavorites(searchModel, searchMode)
            if(downloadFavoritesResult is SuccessResult) {

            } else if(downloadFavoritesResult is ErrorResult) {
                output.updateFavoritesFailure(downloadFavoritesResult.error)
            }

        }

    }

    /**
     * Passes the billing outcome to output through the Handler callbacks.
     */
    override fun purchaseVip() {
        billingHelper.purchaseVip(object :  Handler() {
            override fun onPurchaseVipSuccess() {
                output.onPurchaseVipSuccess()
            }
            override fun onPurchaseVipFailure(throwable: Exception) {
                output.onPurchaseVipFailure(throwable)
            }

        })
    }

    override fun subscribeToFavorites() {
        // Cancelling the previous job first keeps a single collector, so output is not updated
        // twice for each change.
        subscribeJob?.cancel()

        subscribeJob = fragment.lifecycleScope.launch {
            val userId = SocialNetworkCurrentUser.safeId()
            // Each cast throws ClassCastException if the use case's repository or its dao is of
            // another type.
            val favoritesDao = (subscribeToFavoritesUseCase.repository as ConversationDaoAdapter).dao as FavoritesDaoImpl

            // Favorites of the current user joined with their user rows
            val query = RoomSQLiteQuery.acquire(
                "\n        SELECT * \n        FROM favorites \n        LEFT JOIN users ON favorites.request_id = users.id\n        WHERE target_user = ?\n        ",
                1
            )
            // Binds the current user's id to the single ? placeholder, which is matched against
            // target_user.
            query.bindLong(1, userId)
            // The flow runs the query again whenever the favorites or users table changes, since
            // both are named in the table array.
            val favoritesFlow = CoroutinesRoom.createFlow(
                favoritesDao.database,
                false,
                arrayOf("favorites", "users"),
                QueryTask(7, favoritesDao, query)
            )

            // Bursts of table changes settle for 50 ms, and an unchanged list is not handed on again.
            FlowWrapper(favoritesFlow, 3).debounce(50L).distinctUntilChanged()
                .collect {
                    output.updateFavoritesSuccess(it)
                }
        }
    }

    /**
     * Stops live updates; a later subscribeToFavorites starts a new collection.
     */
    override fun unsubscribe() {
        subscribeJob?.cancel()
    }
}
