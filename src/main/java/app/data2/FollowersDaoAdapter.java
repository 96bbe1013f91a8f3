/*
 * Implements FollowersRepository by casting dao to FollowersDaoImpl and running Room work on its
 * database, so any other FollowersDao type throws ClassCastException. Reads are exposed as a Flow
 * that Room re-runs when the followers or users tables change. Single writes go through
 * CoroutinesRoom.execute inside a transaction. The full replacement runs in withTransaction, so
 * observers see only the state after the commit.
 */
package app.data2;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import app.chat.DeleteByRequestAndTargetCallable;
import app.chat.DispatchingFunction;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import db.FollowerKey;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import chat.FollowersDao;
import app.chat.FollowersDaoImpl;
import app.data.QueryTask;
import app.lambda.FlowWrapper;
import repository.FollowersRepository;

public final class FollowersDaoAdapter implements FollowersRepository {

    public final FollowersDao dao;

    public FollowersDaoAdapter(FollowersDao dao2) {
        this.dao = dao2;
    }

    public final FlowWrapper observeFollowers(long j) {
        final FollowersDaoImpl followersDaoImpl = (FollowersDaoImpl) this.dao;
        followersDaoImpl.getClass();
        // The LEFT JOIN keeps follower rows that have no matching users row, with the user columns
        // left null.
        String sql = "\n        SELECT * \n        FROM followers \n        LEFT JOIN users ON followers.request_id = users.id\n        WHERE target_user = ?\n        ";
        // The query is built with one bind argument, and bindLong fills the first placeholder with
        // the target user id.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 1);
        acquire.bindLong(1, j);
        // The table array tells Room which invalidations re-run the query. false means the query
        // is not wrapped in a transaction.
        return new FlowWrapper(CoroutinesRoom.createFlow(followersDaoImpl.database, false, new String[]{"followers", "users"}, new QueryTask(10, followersDaoImpl, acquire)), 4);
    }

    /**
     * Stores requestId as a follower of targetUser.
     */
    @Override
    public final Object insertFollower(long requestId, long targetUser, Continuation<? super Unit> continuation) {
        FollowersDaoImpl followersDaoImpl = (FollowersDaoImpl) this.dao;
        // The true flag runs the insert inside a transaction, with the pair stored as a
        // FollowerKey.
        return CoroutinesRoom.execute(followersDaoImpl.database, true, new QueryTask(8, followersDaoImpl, new FollowerKey(requestId, targetUser)), (Continuation) continuation);
    }

    /**
     * Removes user from the followers of targetUser.
     */
    @Override
    public final Object deleteFollower(SocialNetworkUser user, long targetUser, Continuation<? super Unit> continuation) {
        FollowersDaoImpl followersDaoImpl = (FollowersDaoImpl) this.dao;
        // The request id comes from user.getData().getId(), so user and its data must be non-null.
        return CoroutinesRoom.execute(followersDaoImpl.database, true, new DeleteByRequestAndTargetCallable(followersDaoImpl, user.getData().getId(), targetUser, 1), continuation);
    }

    /**
     * Replaces the followers of targetUser with the given rows in one transaction.
     */
    @Override
    public final Object excludingInsert(List<FollowerKey> followers, long targetUser, Continuation<? super Unit> continuation) {
        FollowersDaoImpl followersDaoImpl = (FollowersDaoImpl) this.dao;
        // The list and targetUser go to DispatchingFunction inside the transaction, so its delete
        // and insert commit together or not at all.
        return RoomDatabaseKt.withTransaction(followersDaoImpl.database, new DispatchingFunction(followersDaoImpl, followers, targetUser, 1), (Continuation) continuation);
    }

    /**
     * Adds follower rows, keeping the ones already stored.
     */
    @Override
    public final Object insertAll(List<FollowerKey> followers, Continuation<? super Unit> continuation) {
        FollowersDaoImpl followersDaoImpl = (FollowersDaoImpl) this.dao;
        // The whole list is written in one execute call inside a single transaction.
        return CoroutinesRoom.execute(followersDaoImpl.database, true, new QueryTask(9, followersDaoImpl, followers), (Continuation) continuation);
    }
}
