/*
 * Implements ChatRoomRepository by casting the ChatRoomsDao to FavoriteDaoImpl and storing one
 * chat room per user id. saveUser and deleteChat each run one FavoriteWriteTask in a transaction.
 * insertChatRooms builds rooms from users and runs TransactionLambda in withTransaction.
 * subscribeToChatRooms joins chat_rooms with users and maps the rows to users through
 * RoomUserFlows.
 */
package app.data2;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatRoomsDao;
import app.chat.FavoriteDaoImpl;
import app.chat.FavoriteWriteTask;
import app.chat.TransactionLambda;
import app.data.QueryTask;
import com.pelveZa.SocialNetworkUserData;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import repository.ChatRoomRepository;
import kotlin.Unit;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import db.ChatRoomDb;

public final class UserCacheWriter implements ChatRoomRepository {

    public final ChatRoomsDao database;

    public UserCacheWriter(ChatRoomsDao chatRoomDao) {
        this.database = chatRoomDao;
    }

    public final Object saveUser(SocialNetworkUser socialNetworkUser,
                                 Continuation<? super Unit> continuationBase) {
        // A null user throws here, before the DAO is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(socialNetworkUser, "<this>");
        // A room carries only the user's id.
        ChatRoomDb entity = new ChatRoomDb(socialNetworkUser.getData().getId());
        FavoriteDaoImpl database2 = (FavoriteDaoImpl) this.database;
        database2.getClass();
        // This uses the same task class as deleteChat, built with selector 1 instead of 0.
        Object b2 = CoroutinesRoom.execute(database2.database, true, new FavoriteWriteTask(database2, entity, 1), continuationBase);
        // The suspension marker passes through unchanged. Any finished result is reported as Unit.
        return b2 == CoroutineSingletons.COROUTINE_SUSPENDED ? b2 : Unit.INSTANCE;
    }

    /**
     * Replaces the chat list with one room per user, in one transaction.
     */
    @Override
    public final Object insertChatRooms(List<SocialNetworkUserData> users, Long currentUserId, Continuation<? super Unit> continuation) {
        // For example, users with ids 5 and 8 give rooms [5, 8]. An empty list still runs the
        // transaction with no rooms, and currentUserId may be null.
        ArrayList<ChatRoomDb> rooms = new ArrayList<>(users.size());
        for (SocialNetworkUserData user : users) {
            rooms.add(new ChatRoomDb(user.getId()));
        }
        FavoriteDaoImpl dao = (FavoriteDaoImpl) this.database;
        return RoomDatabaseKt.withTransaction(dao.database, new TransactionLambda(dao, rooms, currentUserId), continuation);
    }

    /**
     * Removes the chat room of user.
     */
    @Override
    public final Object deleteChat(SocialNetworkUser user, Continuation<? super Unit> continuation) {
        FavoriteDaoImpl dao = (FavoriteDaoImpl) this.database;
        return CoroutinesRoom.execute(dao.database, true, new FavoriteWriteTask(dao, new ChatRoomDb(user.getData().getId()), 0), continuation);
    }

    /**
     * The users of the chat list; emits again when the chat rooms or the users change.
     */
    @Override
    public final Flow<List<SocialNetworkUser>> subscribeToChatRooms() {
        FavoriteDaoImpl dao = (FavoriteDaoImpl) this.database;
        // The LEFT JOIN keeps rooms that have no users row, with the user columns left null. The
        // query takes no bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_rooms LEFT JOIN users ON chat_rooms.id = users.id", 0);
        // Room re-runs the query whenever chat_rooms or users is invalidated, so the flow emits
        // again.
        return RoomUserFlows.joinedUsers((Flow) CoroutinesRoom.createFlow(dao.database, false, new String[]{"chat_rooms", "users"}, new QueryTask(2, dao, query)));
    }
}
