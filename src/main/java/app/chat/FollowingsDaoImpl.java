/*
 * Holds the Room database, the two followings delete statements (kind 0 by target, kind 1 by
 * request and target) and an upsert adapter, which the callables reach through these public
 * fields.
 */
package app.chat;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

import chat.FollowingsDao;

public final class FollowingsDaoImpl implements FollowingsDao {
  public final RoomDatabase database;

  public final EntityUpsertionAdapter upsertAdapter;

  public final FollowingsDeleteStatement deleteByTargetStatement;

  public final FollowingsDeleteStatement deleteByRequestAndTargetStatement;

  public FollowingsDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.deleteByTargetStatement = new FollowingsDeleteStatement(database, 0);
    this.deleteByRequestAndTargetStatement = new FollowingsDeleteStatement(database, 1);
    // Room's upsertion adapter tries the insert first. It falls back to the kind 2 update, which
    // rewrites followings rows, when the insert hits a unique-key conflict.
    this.upsertAdapter = new EntityUpsertionAdapter<>(new MultiTableInsertAdapter(this, database, 3), new UserRelationUpdateAdapter(this, database, 2));
  }
}
