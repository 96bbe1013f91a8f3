package repository

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import db.FollowerKey

/**
 * The followers table. Implemented by app.data2.FollowersDaoAdapter.
 */
interface FollowersRepository {
    suspend fun insertFollower(requestId: Long, targetUser: Long)

    suspend fun deleteFollower(user: SocialNetworkUser, targetUser: Long)

    suspend fun excludingInsert(followers: List<FollowerKey>, targetUser: Long)

    suspend fun insertAll(followers: List<FollowerKey>)
}
