/*
 * Runs the Room-generated DAO tasks against a fresh in-memory AppDatabase for each test, built
 * with a plain Application so the app's own startup does not run. Messages are inserted, flagged,
 * removed and read back by id. Followers are seeded, a page for one target replaces that target's
 * rows in a transaction, and a LEFT JOIN read pairs each follower key with its user or null.
 */
package com.data.db

import android.app.Application
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.chat.DispatchingFunction
import app.chat.FollowersDaoImpl
import app.chat.MessageDaoImpl
import app.chat.MessageQueryCallable
import app.chat.RelationUpsertCallable
import app.chat.SetFlagCallable
import app.chat.UserDaoImpl
import app.data.QueryTask
import db.FollowerKey
import db.MessageDb
import db.SocialUserDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app database as Room builds it (AppDatabase_Impl and its open delegate) with the DAO tasks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private lateinit var database: AppDatabase

    @Before
    fun open() {
        // In memory, so each test starts empty and nothing outlives close().
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    }

    @After
    fun close() = database.close()

    /**
     * Reads all message rows ordered by id, so the list comparisons below do not depend on storage
     * order; the query binds no arguments.
     */
    private suspend fun storedMessages(dao: MessageDaoImpl): List<MessageDb> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM messages ORDER BY id", 0)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(dao.__db, false, MessageQueryCallable(dao, query, 1)) as List<MessageDb>
    }

    @Test
    fun messagesAreInsertedMarkedReadAndDeleted() = runBlocking {
        val dao = database.messagesDao() as MessageDaoImpl
        val fromCompanion = MessageDb(1, "hi", true, 10, 20, 1000, "r1", false)
        val toCompanion = MessageDb(2, "hello", true, 20, 10, 2000, "r2", false)
        // Both rows come back unchanged, so this task stores the given list as it is.
        CoroutinesRoom.execute(dao.__db, true, QueryTask(14, dao, listOf(fromCompanion, toCompanion)))
        assertEquals(listOf(fromCompanion, toCompanion), storedMessages(dao))

        // Reading the chat with 20 clears the flag on what 20 sent, not on what was sent to 20.
        CoroutinesRoom.execute(dao.__db, true, SetFlagCallable(dao, 20, 0))
        // In id order: message 1 lost its flag and message 2 kept it.
        assertEquals(listOf(false, true), storedMessages(dao).map { it.newMessage })

        CoroutinesRoom.execute(dao.__db, true, RelationUpsertCallable(dao, fromCompanion, 0))
        // Only id 2 remains, so this call removed the row of fromCompanion.
        assertEquals(listOf(2L), storedMessages(dao).map { it.id })
    }

    @Test
    fun followersAreReplacedAndReadJoinedWithTheirUsers() = runBlocking {
        val users = database.socialUsersDao() as UserDaoImpl
        CoroutinesRoom.execute(users.database, true, QueryTask(15, users, listOf(user(20, "Bob"))))
        val followers = database.followersDao() as FollowersDaoImpl
        // Seeds target 10 with an old follower, 99, which the page must replace.
        CoroutinesRoom.execute(followers.database, true, QueryTask(9, followers, listOf(FollowerKey(99, 10), FollowerKey(99, 11))))

        val page = listOf(FollowerKey(20, 10), FollowerKey(21, 10))
        // Run inside withTransaction, so the replacement for target 10 is applied as one unit.
        followers.database.withTransaction(DispatchingFunction(followers, page, 10L, 1))

        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM followers LEFT JOIN users ON followers.request_id = users.id WHERE target_user = ?", 1
        )
        query.bindLong(1, 10)
        @Suppress("UNCHECKED_CAST")
        val rows = CoroutinesRoom.execute(followers.database, false, QueryTask(10, followers, query)) as Map<FollowerKey, SocialUserDb?>
        // The result holds exactly the page's keys, in the page's order, so follower 99 of target
        // 10 is gone.
        assertEquals(page, rows.keys.toList())
        assertEquals("Bob", rows[FollowerKey(20, 10)]?.firstName)
        // User 21 has no users row, so the LEFT JOIN maps its key to null instead of dropping it.
        assertNull(rows[FollowerKey(21, 10)])
    }

    /**
     * Only the id and first name matter here; the other arguments just fill the constructor.
     */
    private fun user(id: Long, firstName: String) = SocialUserDb(
        id, firstName, null, "m", 30, null, "Riga", "LV", null, false, false, null, null, null, null,
        null, null, 0, 0, 0, null, 0, 0, 0, false, false, false, false, null, null, null
    )
}
