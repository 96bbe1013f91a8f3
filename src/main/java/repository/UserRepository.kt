package repository

import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/**
 * The stored users (table users). Implemented by app.data2.UserRoomRepository.
 */
interface UserRepository {
    suspend fun getUserById(id: Long): SocialNetworkUser?

    fun saveUser(user: SocialNetworkUser)

    suspend fun saveUsers(users: List<SocialNetworkUserData>)

    fun saveUserData(user: SocialNetworkUserData)
}
