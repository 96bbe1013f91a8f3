/*
 * Supplies the SQL for the followings table's two shared delete statements, with kind picking
 * which one. Room compiles the returned text and reuses it between acquire and release.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FollowingsDeleteStatement extends SharedSQLiteStatement {
  // 0 deletes by target user, anything else by request id and target user
  public final int kind;

  public FollowingsDeleteStatement(RoomDatabase database, int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    // Kind 0 has one placeholder, the target user. Every other kind has two, the request id first
    // and then the target user.
    switch (kind) {
      case 0:
        return "\n        DELETE \n        FROM followings \n        WHERE target_user = ?\n        ";
      default:
        return "\n        DELETE \n        FROM followings \n        WHERE request_id = ? AND target_user = ?\n        ";
    }
  }
}
