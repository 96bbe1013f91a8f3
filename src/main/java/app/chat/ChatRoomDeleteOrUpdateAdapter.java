/*
 * Gives Room the SQL and bindings to delete or update a chat_rooms row for a ChatRoomDb, matched
 * by chatRoomId; createQuery and bind branch on kind in the same way, so the placeholder count
 * always matches what is bound.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import db.ChatRoomDb;

public final class ChatRoomDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<ChatRoomDb> {
    // 0 deletes, any other value updates
    public final int kind;

    public ChatRoomDeleteOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `chat_rooms` WHERE `id` = ?";
            default:
                return "UPDATE `chat_rooms` SET `id` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ChatRoomDb value) {
        switch (this.kind) {
            case 0:
                // The delete statement has a single placeholder, the id in its WHERE clause.
                statement.bindLong(1, value.chatRoomId);
                return;
            default:
                // Placeholder 1 is the SET value and placeholder 2 the WHERE key; both receive
                // chatRoomId.
                statement.bindLong(1, value.chatRoomId);
                statement.bindLong(2, value.chatRoomId);
                return;
        }
    }
}
