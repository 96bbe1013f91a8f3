/*
 * Holds the Room database, the two followers delete statements (kind 0 by target, kind 1 by
 * request and target) and an upsert adapter, which the callables reach through these public
 * fields.
 */
package app.chat;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

import chat.FollowersDao;

public final class FollowersDaoImpl implements FollowersDao {
  public final RoomDatabase database;

  public final EntityUpsertionAdapter upsertAdapter;

  public final FollowersDeleteStatement deleteByTargetStatement;

  public final FollowersDeleteStatement deleteByRequestAndTargetStatement;

  public FollowersDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.deleteByTargetStatement = new FollowersDeleteStatement(database, 0);
    this.deleteByRequestAndTargetStatement = new FollowersDeleteStatement(database, 1);
    // Room's upsertion adapter tries the insert first. It falls back to the kind 1 update, which
    // rewrites followers rows, when the insert hits a unique-key conflict.
    this.upsertAdapter = new EntityUpsertionAdapter<>(new MultiTableInsertAdapter(this, database, 2), new UserRelationUpdateAdapter(this, database, 1));
  }
}
