/*
 * Pages a user's followers or followings from the network and, separately, observes the locally
 * stored list that the screen shows. Network loads only move the paging offset and the loading,
 * refreshing and error flags in the state; the users themselves reach the state only through
 * subscribe collecting a local flow. initData must run before loadData or subscribe, because both
 * read the list type. Block, favourite and follow toggles either put an error into the state or
 * pass the changed user to LocalBuss, and the UI clears one-shot flags through consumeScroll and
 * consumeException.
 */
package com.jalneto.common.usersList.folowers

import app.data2.FollowersDaoAdapter
import adapters.FollowingsDaoAdapter
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.jalneto.common.usersList.UsersListType
import com.jalneto.common.usersList.usecases.ClearCacheUseCase
import com.jalneto.common.usersList.usecases.DownloadFollowersUseCase
import com.jalneto.common.usersList.usecases.DownloadFollowingsUseCase
import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase
import com.jalneto.common.usersList.usecases.ToggleUserBlockUseCase
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.utils.LocalBuss
import com.utils.extensions.launchIo
import app.chat.FollowingsDaoImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapping.MappedFlow
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.data.QueryTask
import app.favorites.SubscribeRelatedUsersUseCase

class UserFollowingViewModel(
    private val downloadFollowersUseCase: DownloadFollowersUseCase,
    private val downloadFollowingsUseCase: DownloadFollowingsUseCase,
    private val toggleFollowUseCase: ToggleFollowUseCase,
    private val toggleUserBlockUseCase: ToggleUserBlockUseCase,
    private val toggleFavouritesUseCase: ToggleFavouritesUseCase,
    private val clearCacheUseCase: ClearCacheUseCase,
    private val subscribeRelatedUsersUseCase: SubscribeRelatedUsersUseCase,
    private val application: Application,
) : ViewModel() {

    /**
     * Single mutable state: every method changes it through update with copy, so a change to one
     * field keeps the others.
     */
    private val _state = MutableStateFlow(UserFollowersState())
    val state = _state.asStateFlow()

    /**
     * One paging cursor shared by every load: a successful page advances its offset by the number
     * of users received, and onRefresh resets it to zero.
     */
    private val limitOffsetSearchModel = LimitOffsetSearchModel()
    /**
     * Reading this or listType before initData throws UninitializedPropertyAccessException.
     */
    private lateinit var profileType: ProfileType
    private lateinit var listType: UsersListType
    private var userId: Long = 0L
    private var fragmentId: Int = 0
    private var loadingJob: Job? = null
    /**
     * Set on each successful page; once true, onBottomReached stops asking for more pages.
     */
    private var isUsersDataFullyLoaded = false


    fun consumeScroll() {
        _state.update { it.copy(shouldScroll = false) }
    }

    /**
     * Users are not written here; on an error the offset stays where it was, so the next load asks
     * for the same page again.
     */
    private fun collectDownloads(result: ApiResult<List<SocialNetworkUser>>, mode: SearchMode) {
        when (result) {
            is ErrorResult -> {
                _state.update { it.copy(isLoading = false, isRefreshing = false, error = result.error) }
            }
            is SuccessResult -> {
                // A page shorter than the limit ends paging, for example a limit of 20 with 12
                // users received sets this to true and moves the offset up by 12.
                isUsersDataFullyLoaded = (result.data.size < limitOffsetSearchModel.limit)
                limitOffsetSearchModel.offset += result.data.size
                _state.update { it.copy(isLoading = false, isRefreshing = false) }
            }
        }
    }

    fun clearCacheFor(userId: String, type: UsersListType) {
        clearCacheUseCase(userId, type)
    }

    fun consumeException() {
        _state.update { it.copy(error = null) }
    }

    fun initData(userId: Long, listType: UsersListType, profileType: ProfileType, fragmentId: Int) {
        this.userId = userId
        this.profileType = profileType
        this.listType = listType
        this.fragmentId = fragmentId
    }

    fun initLoadIfEmpty() {
        // Skips loading when a load is running or users are already shown, so calling this again
        // does not refetch the first page.
        if (!state.value.isLoading && !state.value.isRefreshing && state.value.users.isEmpty()) {
            loadData(false, SearchMode.UPDATE_WITH_REMOVING)
        }
    }

    fun loadData(isRefresh: Boolean, searchMode: SearchMode) {
        when {
            // The full loading indicator is only for the first load into an empty list; during a
            // refresh or when users exist it is switched off.
            !state.value.isRefreshing && state.value.users.isEmpty() -> {
                _state.update { it.copy(isLoading = true) }
            }
            else -> {
                _state.update { it.copy(isLoading = false) }
            }
        }
        // Cancels the previous download before starting the next, so a refresh replaces an
        // unfinished page load.
        loadingJob?.cancel()
        loadingJob = viewModelScope.launch {
            collectDownloads(
                when (listType) {
                    UsersListType.FOLLOWERS -> downloadFollowersUseCase(
                        userId,
                        searchMode,
                        limitOffsetSearchModel
                    )
                    else -> {
                        downloadFollowingsUseCase(
                            userId,
                            searchMode,
                            limitOffsetSearchModel
                        )
                    }
                }, searchMode
            )
        }
    }

    /**
     * Each page request starts at the current offset, which the previous successful page moved
     * forward.
     */
    fun onBottomReached(position: Int) {
        if (isUsersDataFullyLoaded) return
        // A page load or refresh already running is left to finish.
        if (loadingJob?.isActive == true) return
        loadData(true, SearchMode.ADD)
    }

    fun onRefresh() {
        _state.update { it.copy(isRefreshing = true) }
        // The offset goes back to zero before loading, so the refresh fetches the first page again
        // in UPDATE_WITH_REMOVING mode.
        limitOffsetSearchModel.offset = 0
        loadData(true, SearchMode.UPDATE_WITH_REMOVING)
    }


    // Observes the locally stored users for the current list type; the fourth type reads the followings table directly.
    suspend fun subscribe() {
        // The flow is chosen by the list type's ordinal: ordinals 0 to 2 read the followers DAO
        // for this userId.
        val usersFlow = when (listType.ordinal) {
            0, 1, 2 -> (subscribeRelatedUsersUseCase.relatedUsersDao as FollowersDaoAdapter).observeFollowers(userId)
            3 -> {
                val followingsDao =
                    (subscribeRelatedUsersUseCase.followingsAdapter as FollowingsDaoAdapter).dao as FollowingsDaoImpl
                // The query takes one argument, the target user, which is bound just below from
                // userId.
                val query = RoomSQLiteQuery.acquire(
                    "\n        SELECT * \n        FROM followings \n        LEFT JOIN users ON followings.request_id = users.id\n        WHERE target_user = ?\n        ",
                    1
                )
                query.bindLong(1, userId)
                // Room's flow runs the query again whenever the followings or users table changes,
                // so the list follows local writes.
                MappedFlow(
                    CoroutinesRoom.createFlow(
                        followingsDao.database,
                        false,
                        arrayOf("followings", "users"),
                        QueryTask(13, followingsDao, query)
                    ),
                    5
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Collecting suspends until the caller's coroutine is cancelled, and each emission
        // replaces the whole user list in the state.
        usersFlow.collect { data ->
            _state.update { it.copy(users = data) }
        }
    }

    fun toggleBlock(socialUser: SocialNetworkUser) {
        // An error from the use case goes to the state for the UI to show, and a success passes
        // the returned user to LocalBuss.updateUser.
        launchIo {
            val result = toggleUserBlockUseCase(socialUser)
            when (result) {
                is ErrorResult -> _state.update { it.copy(error = result.error) }
                is SuccessResult -> LocalBuss.updateUser(result.data)
            }
        }
    }

    fun toggleFavourites(socialUser: SocialNetworkUser) {
        launchIo {
            // Same result handling as toggleBlock: an error goes into the state, and a success
            // sends the updated user to LocalBuss.
            val result = toggleFavouritesUseCase(socialUser)
            when (result) {
                is ErrorResult -> _state.update { it.copy(error = result.error) }
                is SuccessResult -> LocalBuss.updateUser(result.data)
            }
        }
    }

    fun toggleFollow(socialUser: SocialNetworkUser) {
        launchIo {
            // Same result handling as the other toggles: the error is stored until
            // consumeException clears it.
            val result = toggleFollowUseCase(socialUser)
            when (result) {
                is ErrorResult -> _state.update { it.copy(error = result.error) }
                is SuccessResult -> LocalBuss.updateUser(result.data)
            }
        }
    }
}
