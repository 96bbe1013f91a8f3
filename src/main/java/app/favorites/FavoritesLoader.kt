/*
 * Loads one page of the current user's favorites from the network. It keeps paging state in the
 * caller's LimitOffsetSearchModel, which it changes in place, then writes the page to the local
 * database and to UserRepository. searchMode decides two things: whether paging restarts from
 * zero, and which of two database paths stores the rows. An error result is returned before any
 * paging fields are advanced or rows are stored, though a reset offset stays reset.
 */
package app.favorites

import core.ActivityWrapper
import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import app.chat.DispatchingFunction
import app.chat.FavoritesDaoImpl
import app.data.QueryTask
import app.data2.ConversationDaoAdapter
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi
import auth.AccessTokenHolder
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.network.ResponseException
import com.utils.JsonEncoder
import db.FavoriteDb
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.FavoritesRepository
import repository.UserRepository
import kotlin.coroutines.resume

class FavoritesLoader(
    private val socialNetworkManager: UserApi,
    private val userRepository: UserRepository,
    private val favoritesRepository: FavoritesRepository,
    val activityWrapper: ActivityWrapper
) {
    suspend fun loadFavorites(
        limitOffsetSearchModel: LimitOffsetSearchModel,
        searchMode: SearchMode
    ): ApiResult<List<SocialNetworkUserData>> {

        // A refresh restarts from the first page, and this is done before encoding so the request
        // itself carries offset 0.
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING)
            limitOffsetSearchModel.offset = 0

        val parameters = JsonEncoder.encodeObjectWithInts(limitOffsetSearchModel)

        val resultFromNetwork = suspendCancellableCoroutine<ApiResult<List<SocialNetworkUserData>>> { cont ->
            val downloadFavoritesCallback = FavoritesDownloadCallback(
                this,
                cont,
                searchMode,
                limitOffsetSearchModel
            )
            // Without an access token no request is sent, and the continuation is resumed at once
            // with an ErrorResult so the caller is not left suspended.
            if (AccessTokenHolder.getToken() != null)
                socialNetworkManager.makeRequest(
                    HttpMethod.GET,
                    "users/${AccessTokenHolder.getToken()}/favorites",
                    downloadFavoritesCallback,
                    parameters,
                    true
                )
            else
                cont.resume(ErrorResult<List<SocialNetworkUserData>>(ResponseException("ERROR! downloadFavorites null access token")))
        }

        if (resultFromNetwork is ErrorResult) {
            return resultFromNetwork
        }

        if (resultFromNetwork !is SuccessResult<*>) {
            return resultFromNetwork
        }
        val favorites = resultFromNetwork.data as List<SocialNetworkUserData>

        // Paging example with limit 20 and offset 40: a page of 20 moves offset to 60 and leaves
        // loading open, while a page of 7 gives offset 47 with isFullyLoaded true. An empty page
        // leaves the offset unchanged and marks loading as finished.
        limitOffsetSearchModel.offset += favorites.size
        limitOffsetSearchModel.isFullyLoaded = favorites.size < limitOffsetSearchModel.limit

        // Each favorite is stored as a row linking its id to the current user's id
        val userId = SocialNetworkCurrentUser.safeId()
        val favoritesDao = (favoritesRepository as ConversationDaoAdapter).dao as FavoritesDaoImpl
        val favoriteRows = favorites.map { FavoriteDb(it.id, userId) }

        // UPDATE_WITH_REMOVING passes the rows and the user id to DispatchingFunction inside a
        // Room transaction. Other modes pass only the rows to QueryTask through CoroutinesRoom.
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            favoritesDao.database.withTransaction(DispatchingFunction(favoritesDao, favoriteRows, userId, 0))
        } else {
            CoroutinesRoom.execute(favoritesDao.database, true, QueryTask(6, favoritesDao, favoriteRows))
        }

        // User records are saved only after the favorite rows are written, and only for a
        // successful page.
        userRepository.saveUsers(favorites)

        return resultFromNetwork
    }
}
