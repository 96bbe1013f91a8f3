/*
 * Gives Room the SQL and bindings to delete a messages row or overwrite all eight of its columns
 * from a MessageDb, matched by id; bind must fill placeholders in the same order as the column
 * list in createQuery.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import db.MessageDb;

public final class MessageDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<MessageDb> {
    // 0 deletes, any other value updates
    public final int kind;

    public MessageDeleteOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `messages` WHERE `id` = ?";
            default:
                return "UPDATE `messages` SET `id` = ?,`content` = ?,`new_message` = ?,`receiver_id` = ?,`sender_id` = ?,`date` = ?,`request_id` = ?,`deleting` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MessageDb value) {
        switch (this.kind) {
            case 0:
                statement.bindLong(1, value.id);
                return;
            default:
                statement.bindLong(1, value.id);
                // Nullable text fields become SQL NULL rather than reaching bindString.
                if (value.content == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.content);
                }
                // Booleans are stored as 1 or 0, so a true newMessage binds 1.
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
                // Placeholder 9 is the WHERE key; the id also fills placeholder 1, so the row
                // keeps the id it was found by.
                statement.bindLong(9, value.id);
                return;
        }
    }
}
