/*
 * Holds the Room database, the two favorites delete statements (kind 0 by target, kind 1 by
 * request and target) and an upsert adapter, which the callables reach through these public
 * fields.
 */
package app.chat;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

import chat.FavoritesDao;

public final class FavoritesDaoImpl implements FavoritesDao {
  public final RoomDatabase database;

  public final EntityUpsertionAdapter upsertAdapter;

  public final FavoriteDeleteStatement deleteByTargetStatement;

  public final FavoriteDeleteStatement deleteByRequestAndTargetStatement;

  public FavoritesDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.deleteByTargetStatement = new FavoriteDeleteStatement(this, database, 0);
    this.deleteByRequestAndTargetStatement = new FavoriteDeleteStatement(this, database, 1);
    // Room's upsertion adapter tries the insert first. It falls back to the kind 0 update, which
    // rewrites favorites rows, when the insert hits a unique-key conflict.
    this.upsertAdapter = new EntityUpsertionAdapter<>(new MultiTableInsertAdapter(this, database, 1), new UserRelationUpdateAdapter(this, database, 0));
  }
}
