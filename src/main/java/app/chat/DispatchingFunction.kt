package app.chat

import app.data.RoomHelpers
import chat.FavoritesDao
import chat.FollowersDao
import chat.FollowingsDao

// Runs the suspend operation selected by kind on the target with the given ids and timestamp.
class DispatchingFunction(
    val target: Any,
    ids: List<*>,
    val ts: Long,
    val kind: Int,
) : suspend () -> Any? {
    val ids: List<*> = ids

    /**
     * Fixes kind at 3, the else branch; ts comes before ids here, unlike the primary constructor.
     */
    constructor(target: ChatRoomsDao, ts: Long, ids: ArrayList<*>) : this(target, ids, ts, 3)

    /**
     * kind picks the target's cast type, so a target of another type throws ClassCastException.
     */
    override suspend fun invoke(): Any? = when (kind) {
        0 -> RoomHelpers.replaceFavorites(target as FavoritesDao, ids, ts)
        1 -> RoomHelpers.replaceFollowers(target as FollowersDao, ids, ts)
        2 -> RoomHelpers.executeWithRoom(target as FollowingsDao, ids, ts)
        else -> RoomHelpers.replaceChatRooms(target as ChatRoomsDao, ids, ts)
    }
}
