/*
 * Gives Room the SQL for a shared delete statement, chosen by kind: 0 deletes the favorites of a
 * target user, 1 narrows that to one request_id, and any other value deletes from chat_rooms.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings(
    "unchecked"
)
public final class FavoriteDeleteStatement extends SharedSQLiteStatement {
  public final int kind;

  public final Object owner;

  public FavoriteDeleteStatement(Object owner, RoomDatabase __db, int kind) {
    super(__db);
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0: {
        final String query = "\n        DELETE \n        FROM favorites \n        WHERE target_user = ?\n        ";
        return query;
      }
      case 1: {
        final String query = "\n        DELETE \n        FROM favorites \n        WHERE request_id = ? AND target_user = ?\n        ";
        return query;
      }
      // Example: binding 5 deletes every chat_rooms row whose id is not 5, leaving at most that
      // one room.
      default: {
        final String query = "\n        DELETE \n        FROM chat_rooms \n        WHERE chat_rooms.id != ?\n        ";
        return query;
      }
    }
  }
}
