package app.favorites

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.chat.UserReadTask
import app.util.compose.toSocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import db.SocialUserDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The stored row of one user (table users), emitted again on every change of that table; null
 * while no row exists.
 */
class SubscribeToUserUseCase(val userRepository: UserRepository) {

    fun execute(id: Long): Flow<SocialNetworkUser?> {
        val dao = (userRepository as UserRepositoryImpl).database as app.chat.UserDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = ?", 1)
        query.bindLong(1, id)
        // Kind 0 keeps the query for the flow's repeated reads.
        return CoroutinesRoom.createFlow(dao.__db, false, arrayOf("users"), UserReadTask(dao, query, 0))
            .map { (it as SocialUserDb?)?.toSocialNetworkUser() }
    }

    fun subscribe(id: Long): Flow<SocialNetworkUser?> = execute(id)
}
