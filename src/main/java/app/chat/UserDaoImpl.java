/*
 * Holds one RoomDatabase in both __db and database, which UserReadTask queries through __db, plus
 * an upsert adapter that pairs a kind 4 insert adapter with a kind 3 relation update adapter.
 */
package app.chat;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

@SuppressWarnings(
    "unchecked"
)
public final class UserDaoImpl implements SocialUsersDao {
  public final RoomDatabase __db;

  public final RoomDatabase database;

  public final EntityUpsertionAdapter upsertAdapter;

  public UserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.database = __db;
    this.upsertAdapter = new EntityUpsertionAdapter<>(new MultiTableInsertAdapter(this, __db, 4), new UserRelationUpdateAdapter(this, __db, 3));
  }
}
