/*
 * Builds the message DAO's write helpers on one database: insert, delete/update and upsert
 * adapters plus five reusable statements, each picked by kind in MessageQueryStatement.
 */
package app.chat;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase __db;

    public final RoomDatabase database;

    public final MessageInsertionAdapter insertAdapter;

    public final MessageDeleteOrUpdateAdapter deleteOrUpdateAdapter;

    public final MessageQueryStatement updateIdStatement;

    public final MessageQueryStatement updateFlagStatement;

    public final MessageQueryStatement updateReceiverStatement;

    public final MessageQueryStatement deleteByReceiverStatement;

    public final MessageQueryStatement deleteByUserStatement;

    public final EntityUpsertionAdapter upsertAdapter;

    public MessageDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.database = __db;
        this.insertAdapter = new MessageInsertionAdapter(__db, 0);
        this.deleteOrUpdateAdapter = new MessageDeleteOrUpdateAdapter(__db, 0);
        // Kind 0 rewrites id where request_id matches; the new id binds first and the request id
        // second.
        this.updateIdStatement = new MessageQueryStatement(__db, 0);
        // The receiver's statement (clearChat: the user read what X sent) marks X's messages read;
        // the flag statement (markChatRead: X read or answered) marks the messages sent to X.
        this.updateFlagStatement = new MessageQueryStatement(__db, 2);
        this.updateReceiverStatement = new MessageQueryStatement(__db, 1);
        this.deleteByReceiverStatement = new MessageQueryStatement(__db, 3);
        // Kind 4 has two placeholders; binding one user id to both deletes every message that user
        // sent or received.
        this.deleteByUserStatement = new MessageQueryStatement(__db, 4);
        // The upsert pair uses kind 1 adapters, separate instances from the kind 0 ones above.
        this.upsertAdapter = new EntityUpsertionAdapter<>(new MessageInsertionAdapter(__db, 1), new MessageDeleteOrUpdateAdapter(__db, 1));
    }
}
