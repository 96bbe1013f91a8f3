package app.chat;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase __db;

    public final MessageInsertionAdapter __insertionAdapterOfMessageDb;

    public final MessageDeleteOrUpdateAdapter __deletionAdapterOfMessageDb;

    public final MessageQueryStatement __db_updateStatement;

    public final MessageQueryStatement __db_updateStatement_1;

    public final MessageQueryStatement __db_updateStatement_2;

    public final MessageQueryStatement __db_updateStatement_3;

    public final MessageQueryStatement __db_updateStatement_4;

    public final EntityUpsertionAdapter __upsertionAdapterOfMessageDb;

    public MessageDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageDb = new MessageInsertionAdapter(__db, 0);
        this.__deletionAdapterOfMessageDb = new MessageDeleteOrUpdateAdapter(__db, 0);
        // There is one shared statement per query kind, 0 to 4. Each field must keep its kind,
        // because callers bind arguments by position for that kind's placeholders.
        this.__db_updateStatement = new MessageQueryStatement(__db, 0);
        this.__db_updateStatement_1 = new MessageQueryStatement(__db, 1);
        this.__db_updateStatement_2 = new MessageQueryStatement(__db, 2);
        this.__db_updateStatement_3 = new MessageQueryStatement(__db, 3);
        this.__db_updateStatement_4 = new MessageQueryStatement(__db, 4);
        // Upserts insert through adapter kind 1 and fall back to update adapter kind 1 on a
        // constraint conflict. The kind 0 adapters above serve plain inserts and deletes.
        this.__upsertionAdapterOfMessageDb = new EntityUpsertionAdapter<>(new MessageInsertionAdapter(__db, 1), new MessageDeleteOrUpdateAdapter(__db, 1));
    }
}
