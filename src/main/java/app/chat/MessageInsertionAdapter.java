/*
 * Gives Room the insert SQL and bindings for a MessageDb across all eight messages columns; kind 0
 * uses INSERT OR REPLACE and any other value a plain INSERT, while the values bound are identical
 * for both.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import db.MessageDb;

public final class MessageInsertionAdapter extends EntityInsertionAdapter<MessageDb> {
    // 0 inserts or replaces, any other value plainly inserts
    public final int kind;

    public MessageInsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // On a uniqueness conflict, SQLite deletes the conflicting row and then inserts
                // this one.
                return "INSERT OR REPLACE INTO `messages` (`id`,`content`,`new_message`,`receiver_id`,`sender_id`,`date`,`request_id`,`deleting`) VALUES (?,?,?,?,?,?,?,?)";
            default:
                // A uniqueness conflict here makes the statement fail with a constraint error
                // instead of replacing anything.
                return "INSERT INTO `messages` (`id`,`content`,`new_message`,`receiver_id`,`sender_id`,`date`,`request_id`,`deleting`) VALUES (?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MessageDb value) {
        switch (this.kind) {
            case 0:
                // The id is bound exactly as given, so this adapter does not let SQLite choose
                // one.
                statement.bindLong(1, value.id);
                if (value.content == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.content);
                }
                // Booleans map to 1 for true and 0 for false.
                statement.bindLong(3, value.newMessage ? 1L : 0L);
                statement.bindLong(4, value.receiverId);
                statement.bindLong(5, value.senderId);
                statement.bindLong(6, value.date);
                // A null requestId is written as SQL NULL.
                if (value.requestId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.requestId);
                }
                statement.bindLong(8, value.deleting ? 1L : 0L);
                return;
            default:
                // Same binding order as kind 0; only the conflict handling in the SQL differs.
                statement.bindLong(1, value.id);
                if (value.content == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.content);
                }
                statement.bindLong(3, value.newMessage ? 1L : 0L);
                statement.bindLong(4, value.receiverId);
                statement.bindLong(5, value.senderId);
                statement.bindLong(6, value.date);
                if (value.requestId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.requestId);
                }
                statement.bindLong(8, value.deleting ? 1L : 0L);
                return;
        }
    }
}
