package repository

import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/**
 * The followings table. Implemented by app.data2.SettingsDaoAdapter.
 */
interface FollowingsRepository {
    suspend fun insertFollowing(user: SocialNetworkUserData, targetUser: Long)

    suspend fun deleteByRequestAndTarget(user: SocialNetworkUser, targetUser: Long)

    suspend fun replaceFollowings(users: List<SocialNetworkUserData>, targetUser: Long)

    suspend fun saveFollowings(users: List<SocialNetworkUserData>, targetUser: Long)
}
