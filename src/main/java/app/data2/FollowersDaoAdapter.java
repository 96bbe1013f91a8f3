package app.data2;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import chat.FollowersDao;
import app.chat.FollowersDaoImpl;
import app.data.QueryTask;
import app.lambda.FlowWrapper;
import repository.FollowersRepository;

/**
 * Exposes the followers of one user as a Room-backed flow.
 */
public final class FollowersDaoAdapter implements FollowersRepository {

    public final FollowersDao dao;

    public FollowersDaoAdapter(FollowersDao dao2) {
        this.dao = dao2;
    }

    /**
     * The flow re-queries whenever the followers or users table changes.
     */
    public final FlowWrapper observeFollowers(long j) {
        final FollowersDaoImpl followersDaoImpl = (FollowersDaoImpl) this.dao;
        followersDaoImpl.getClass();
        // The LEFT JOIN keeps follower rows that have no matching users row; their user columns
        // come back null.
        String sql = "\n        SELECT * \n        FROM followers \n        LEFT JOIN users ON followers.request_id = users.id\n        WHERE target_user = ?\n        ";
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 1);
        // The query has one placeholder, which is bound to the target user id.
        acquire.bindLong(1, j);
        return new FlowWrapper(CoroutinesRoom.createFlow(followersDaoImpl.database, false, new String[]{"followers", "users"}, new QueryTask(10, followersDaoImpl, acquire)), 4);
    }
}
