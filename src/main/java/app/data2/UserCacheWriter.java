package app.data2;

import androidx.room.CoroutinesRoom;

import app.chat.ChatRoomsDao;
import app.chat.FavoriteDaoImpl;
import app.chat.FavoriteWriteTask;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import repository.ChatRoomRepository;
import kotlin.Unit;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import db.ChatRoomDb;

/**
 * Writes users into the chat room table through the Room DAO.
 */
public final class UserCacheWriter implements ChatRoomRepository {

    public final ChatRoomsDao database;

    public UserCacheWriter(ChatRoomsDao chatRoomDao) {
        this.database = chatRoomDao;
    }

    /**
     * Returns COROUTINE_SUSPENDED if the write suspends, otherwise Unit once the row is written.
     */
    public final Object saveUser(SocialNetworkUser socialNetworkUser,
                                 ContinuationImpl continuationBase) {
        com.bumptech.glide.d.q(socialNetworkUser, "<this>");
        // Only the user's id is stored; no other profile field reaches the entity.
        ChatRoomDb entity = new ChatRoomDb(socialNetworkUser.getData().getId());
        // The DAO must be a FavoriteDaoImpl, or this cast throws ClassCastException.
        FavoriteDaoImpl database2 = (FavoriteDaoImpl) this.database;
        database2.getClass();
        // Passing true runs the write inside a Room transaction.
        Object b2 = CoroutinesRoom.execute(database2.database, true, new FavoriteWriteTask(database2, entity, 1), continuationBase);
        return b2 == CoroutineSingletons.COROUTINE_SUSPENDED ? b2 : Unit.INSTANCE;
    }
}
