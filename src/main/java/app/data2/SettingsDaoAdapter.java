/*
 * Each method casts dao to FollowingsDaoImpl and runs one Room write on its database. Single
 * inserts and deletes go through CoroutinesRoom.execute inside a transaction, and the full
 * replacement goes through withTransaction. User lists are first turned into BlockKey pairs of
 * user id and targetUser by toKeys.
 */
package app.data2;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import java.util.ArrayList;
import java.util.List;

import app.chat.DeleteByRequestAndTargetCallable;
import app.chat.DispatchingFunction;
import app.chat.FollowingsDaoImpl;
import app.data.QueryTask;
import chat.FollowingsDao;
import com.pelveZa.SocialNetworkUserData;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import db.BlockKey;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import repository.FollowingsRepository;

/**
 * Adapts FollowingsDao to FollowingsRepository: the users that targetUser follows.
 */
public final class SettingsDaoAdapter implements FollowingsRepository {

    public final FollowingsDao dao;

    public SettingsDaoAdapter(FollowingsDao dao2) {
        this.dao = dao2;
    }

    /**
     * Stores user as followed by targetUser.
     */
    @Override
    public final Object insertFollowing(SocialNetworkUserData user, long targetUser, Continuation<? super Unit> continuation) {
        FollowingsDaoImpl followingsDaoImpl = (FollowingsDaoImpl) this.dao;
        // A single BlockKey of the user id and targetUser is written inside a transaction.
        return CoroutinesRoom.execute(followingsDaoImpl.database, true, new QueryTask(11, followingsDaoImpl, new BlockKey(user.getId(), targetUser)), (Continuation) continuation);
    }

    /**
     * Removes user from the followings of targetUser.
     */
    @Override
    public final Object deleteByRequestAndTarget(SocialNetworkUser user, long targetUser, Continuation<? super Unit> continuation) {
        FollowingsDaoImpl followingsDaoImpl = (FollowingsDaoImpl) this.dao;
        // The followed user's id comes from user.getData().getId(), so user and its data must be
        // non-null.
        return CoroutinesRoom.execute(followingsDaoImpl.database, true, new DeleteByRequestAndTargetCallable(followingsDaoImpl, user.getData().getId(), targetUser, 2), continuation);
    }

    /**
     * Replaces the followings of targetUser with users in one transaction.
     */
    @Override
    public final Object replaceFollowings(List<SocialNetworkUserData> users, long targetUser, Continuation<? super Unit> continuation) {
        FollowingsDaoImpl followingsDaoImpl = (FollowingsDaoImpl) this.dao;
        // The keys are built before the transaction opens, and only the DAO work runs inside it.
        return RoomDatabaseKt.withTransaction(followingsDaoImpl.database, new DispatchingFunction(followingsDaoImpl, toKeys(users, targetUser), targetUser, 2), (Continuation) continuation);
    }

    /**
     * Adds users to the followings of targetUser, keeping the ones already stored.
     */
    @Override
    public final Object saveFollowings(List<SocialNetworkUserData> users, long targetUser, Continuation<? super Unit> continuation) {
        FollowingsDaoImpl followingsDaoImpl = (FollowingsDaoImpl) this.dao;
        // All keys are written in one execute call inside a single transaction.
        return CoroutinesRoom.execute(followingsDaoImpl.database, true, new QueryTask(12, followingsDaoImpl, toKeys(users, targetUser)), (Continuation) continuation);
    }

    /**
     * Maps each user to a key in input order. For example, users with ids 7 and 9 and targetUser 3
     * give [(7,3), (9,3)]. An empty list gives an empty list, and duplicate users give duplicate
     * keys.
     */
    private static List<BlockKey> toKeys(List<SocialNetworkUserData> users, long targetUser) {
        List<BlockKey> keys = new ArrayList<>(users.size());
        for (SocialNetworkUserData user : users) {
            keys.add(new BlockKey(user.getId(), targetUser));
        }
        return keys;
    }
}
