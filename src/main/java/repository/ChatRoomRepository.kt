package repository

import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import kotlinx.coroutines.flow.Flow

/**
 * The chat_rooms table. Implemented by app.data2.UserCacheWriter.
 */
interface ChatRoomRepository {
    suspend fun saveUser(user: SocialNetworkUser)

    suspend fun insertChatRooms(users: List<SocialNetworkUserData>, currentUserId: Long?)

    suspend fun deleteChat(user: SocialNetworkUser)

    fun subscribeToChatRooms(): Flow<List<SocialNetworkUser>>
}
