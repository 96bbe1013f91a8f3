/*
 * Fetches one page of a user's followers from the network, merges them with locally stored users
 * and records the follower links. The callback-based getSubscribers call is wrapped in a
 * suspending coroutine on the IO dispatcher. On success the users are saved through UserRepository
 * and linked to the given id in FollowersRepository according to the search mode. Error results
 * are returned without touching either repository.
 */
package com.jalneto.common.usersList.usecases

import android.app.Application
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.jalneto.common.usersList.UsersListType
import com.network.NetworkException
import com.network.RequestException
import com.utils.JsonEncoder
import db.FollowerKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.UserApi
import repository.FollowersRepository
import repository.UserRepository
import kotlin.coroutines.resume

class DownloadFollowersUseCase(
    private val socialNetworkManager: UserApi,
    val application: Application,
    private val followersRepository: FollowersRepository,
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(id: Long, mode: SearchMode, limitOffsetSearchModel: LimitOffsetSearchModel):
            ApiResult<List<SocialNetworkUser>> = withContext(Dispatchers.IO) {

        // Each callback branch checks isActive before resuming, so no resume happens after the
        // waiting coroutine has been cancelled.
        val res= suspendCancellableCoroutine<ApiResult<List<SocialNetworkUser>>> {
            socialNetworkManager.getSubscribers(id.toString(), JsonEncoder.encodeObjectWithInts(limitOffsetSearchModel), {  elements , error, _ ->
                if(error != null){
                    // The server error code is appended in parentheses, so code 500 ends the
                    // message with "(500)".
                    val res= NetworkException(application.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)+" (${error.code})", error.code)
                    if(it.isActive)
                        it.resume(ErrorResult(res))
                }else if(elements != null){
                    val res= ParseUsersUseCase().invoke(elements, UsersListType.FOLLOWERS)
                    if(it.isActive)
                        it.resume(SuccessResult(res))
                }else{
                    // This branch covers a callback that carries neither an error nor elements,
                    // and it reports code 0.
                    val res= RequestException("ERROR! downloadFollowers null string message", 0)
                    if(it.isActive)
                        it.resume(ErrorResult(res))
                }
            }, true)
        }
        if(res is SuccessResult<*>){
            val list = res.data as List<SocialNetworkUser>
            // If a user with the same id is already stored, that copy keeps its other fields but
            // takes the four relation flags from the fresh data; otherwise the fresh data is used
            // as is.
            val updatedList = list.map {
                userRepository.getUserById(it.data.id)?.data?.copy(
                    inSubscriptions = it.data.inSubscriptions,
                    inSubscribers = it.data.inSubscribers,
                    inBlockedUsers = it.data.inBlockedUsers,
                    inFavorites = it.data.inFavorites,
                )  ?: it.data
            }
            userRepository.saveUsers(updatedList)
            // Modes other than these two still save the users but write no follower links.
            when(mode){
                SearchMode.UPDATE_WITH_REMOVING -> {
                    followersRepository.excludingInsert(updatedList.map { FollowerKey(it.id, id) }, id)
                }
                SearchMode.ADD -> {
                    followersRepository.insertAll(updatedList.map { FollowerKey(it.id, id) })
                }
                else -> {}
            }
        }
        // The caller gets the parsed list, not the merged copies saved above.
        return@withContext res
    }
}
