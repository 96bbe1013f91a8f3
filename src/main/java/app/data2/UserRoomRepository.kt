/*
 * Reads and writes users through Room, casting the injected DAO to UserDaoImpl. getUserById and
 * saveUsers suspend through CoroutinesRoom. saveUser and saveUserData block the calling thread and
 * manage their own transaction.
 */
package app.data2

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.chat.SocialUsersDao
import app.chat.UserDaoImpl
import app.chat.UserReadTask
import app.data.QueryTask
import app.util.compose.toDomainUser
import app.util.compose.toSocialNetworkUser
import repository.UserRepository
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import db.SocialUserDb

class UserRoomRepository(
    val database: SocialUsersDao,
) : UserRepository {

    override suspend fun getUserById(id: Long): SocialNetworkUser? {
        val dao = database as UserDaoImpl
        val query = RoomSQLiteQuery.acquire(
            "\n        SELECT * \n        FROM users \n        WHERE id = ? \n        ",
            1
        )
        query.bindLong(1, id)
        // Lets a cancelled caller abort the running query.
        val signal = createCancellationSignal()
        val user = CoroutinesRoom.execute(dao.__db, false, signal, UserReadTask(dao, query, 1)) as SocialUserDb?
        return user?.toSocialNetworkUser()
    }

    /**
     * Blocking; called from inside a suspending Room transaction, assertNotSuspendingTransaction
     * throws before any write.
     */
    override fun saveUser(user: SocialNetworkUser) {
        val entity = user.data.toDomainUser()
        val dao = database as UserDaoImpl
        val db = dao.__db
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            dao.upsertAdapter.upsert(entity)
            // Marked successful only if the upsert did not throw; otherwise endTransaction in
            // finally rolls the write back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override suspend fun saveUsers(users: List<SocialNetworkUserData>) {
        val entities = users.map { it.toDomainUser() }
        val dao = database as UserDaoImpl
        // Runs inside one transaction, so the whole list is written or none of it is.
        CoroutinesRoom.execute(dao.__db, true, QueryTask(15, dao, entities))
    }

    /**
     * Same transaction pattern as saveUser, but takes the data object directly without unwrapping
     * a SocialNetworkUser.
     */
    override fun saveUserData(user: SocialNetworkUserData) {
        val entity = user.toDomainUser()
        val dao = database as UserDaoImpl
        val db = dao.__db
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            dao.upsertAdapter.upsert(entity)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
