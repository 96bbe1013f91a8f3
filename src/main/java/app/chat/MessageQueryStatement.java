/*
 * Supplies Room's shared statement with one fixed SQL string per kind: 0 updates ids, 1 and 2 set
 * new_message by sender or receiver, and 3 and 4 delete messages.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageQueryStatement extends SharedSQLiteStatement {
    public final int kind;

    public MessageQueryStatement(final RoomDatabase __db, final int kind) {
        super(__db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:  return "UPDATE messages SET id = ? WHERE request_id = ?";
            // The uppercase MESSAGES still names the messages table, since SQLite table names are
            // case-insensitive.
            case 1:  return "UPDATE MESSAGES SET new_message = ? WHERE sender_id = ?";
            case 2:  return "UPDATE MESSAGES SET new_message = ? WHERE receiver_id = ?";
            case 3:  return "DELETE FROM messages WHERE receiver_id = ? ";
            default:  return "\n        DELETE \n        FROM messages \n        WHERE sender_id = ? OR receiver_id = ?\n        ";
        }
    }
}
