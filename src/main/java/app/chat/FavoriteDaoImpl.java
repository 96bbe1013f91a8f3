/*
 * Wires one RoomDatabase, held in both __db and database, to a chat-room delete/update adapter, a
 * delete statement and an upsert adapter; FavoriteWriteTask runs its writes in transactions on
 * __db through __insertAdapter or upsertAdapter.
 */
package app.chat;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDaoImpl implements ChatRoomsDao {
    public final RoomDatabase __db;

    public final RoomDatabase database;

    public final ChatRoomDeleteOrUpdateAdapter __insertAdapter;

    public final FavoriteDeleteStatement deleteStatement;

    public final EntityUpsertionAdapter upsertAdapter;

    public FavoriteDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.database = __db;
        this.__insertAdapter = new ChatRoomDeleteOrUpdateAdapter(__db, 0);
        // Kind 2 selects the chat_rooms query, which deletes every room except the bound id.
        this.deleteStatement = new FavoriteDeleteStatement(this, __db, 2);
        this.upsertAdapter = new EntityUpsertionAdapter(new MultiTableInsertAdapter(this, __db, 0), new ChatRoomDeleteOrUpdateAdapter(__db, 1));
    }
}
