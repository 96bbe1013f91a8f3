package app.data

import androidx.room.CoroutinesRoom
import app.chat.ChatRoomsDao
import app.chat.DeleteByTargetCallable
import app.chat.FavoriteDaoImpl
import app.chat.FavoritesDaoImpl
import app.chat.FollowersDaoImpl
import app.chat.FollowingsDaoImpl
import chat.FavoritesDao
import chat.FollowersDao
import chat.FollowingsDao

/**
 * The bodies of the DAOs' replace transactions: each clears the rows of one target and writes the
 * new ones. Callers run them inside RoomDatabase.withTransaction (see app.chat.DispatchingFunction),
 * so a failed write leaves the old rows in place.
 */
object RoomHelpers {

    /** Favorites of targetUser become rows (FavoriteDb). */
    @JvmStatic
    suspend fun replaceFavorites(dao: FavoritesDao, rows: List<*>, targetUser: Long) {
        val impl = dao as FavoritesDaoImpl
        CoroutinesRoom.execute(impl.database, true, DeleteByTargetCallable(impl, targetUser, 0))
        CoroutinesRoom.execute(impl.database, true, QueryTask(6, impl, rows))
    }

    /** Followers of targetUser become rows (FollowerKey). */
    @JvmStatic
    suspend fun replaceFollowers(dao: FollowersDao, rows: List<*>, targetUser: Long) {
        val impl = dao as FollowersDaoImpl
        CoroutinesRoom.execute(impl.database, true, DeleteByTargetCallable(impl, targetUser, 1))
        CoroutinesRoom.execute(impl.database, true, QueryTask(9, impl, rows))
    }

    /** Followings of targetUser become rows (BlockKey). */
    @JvmStatic
    suspend fun executeWithRoom(dao: FollowingsDao, rows: List<*>, targetUser: Long) {
        val impl = dao as FollowingsDaoImpl
        CoroutinesRoom.execute(impl.database, true, DeleteByTargetCallable(impl, targetUser, 2))
        CoroutinesRoom.execute(impl.database, true, QueryTask(12, impl, rows))
    }

    /**
     * The chat list becomes rooms (ChatRoomDb): the rooms other than currentUid's are deleted
     * first (a null currentUid is bound as NULL, which matches no row).
     */
    @JvmStatic
    suspend fun replaceChatRooms(dao: ChatRoomsDao, rooms: List<*>, currentUid: Long?) {
        val impl = dao as FavoriteDaoImpl
        CoroutinesRoom.execute(impl.database, true, QueryTask(3, impl, currentUid))
        CoroutinesRoom.execute(impl.database, true, QueryTask(4, impl, rooms))
    }
}
