/*
 * Describes a six-table SQLite schema to Room's open helper: it builds the tables on a new
 * database, drops them for a destructive migration, and checks an existing database against an
 * expected description. The helper calls createAllTables and then onCreate for a new file,
 * onPreMigrate, the migrations and onValidateSchema when the stored version differs, and onOpen
 * once the connection is usable. Each hook works on the SupportSQLiteDatabase it is handed and
 * shares only the appDatabase field, whose callbacks run after the matching event. The CREATE
 * statements and the column maps in onValidateSchema must describe the same tables, or validation
 * fails.
 */
package app.db.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.data.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops and validates the tables of the app database (schema version 18).
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Set once by the constructor; each lifecycle hook reads its callback lists, and onOpen hands
     * it the opened connection.
     */
    public final AppDatabase_Impl appDatabase;

    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase) {
        // 18 is the schema version given to the open helper, which compares it with the version
        // stored in the database file to decide whether to create, migrate or just open, so a
        // table change here reaches existing databases only through a version change and a
        // migration.
        super(18);
        this.appDatabase = appDatabase;
    }

    /**
     * Runs when the helper finds a new database; IF NOT EXISTS turns each statement into a no-op
     * for a table already present. Nullability here must match onValidateSchema:
     * messages.request_id, for example, is nullable in SQL and is marked notNull false there.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER NOT NULL, `content` TEXT NOT NULL, `new_message` INTEGER NOT NULL, `receiver_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `request_id` TEXT, `deleting` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_rooms` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `sex` TEXT, `age` INTEGER, `alias` TEXT, `city` TEXT, `country` TEXT, `profile_path` TEXT, `premium` INTEGER NOT NULL, `hasAvatar` INTEGER NOT NULL, `croppedAvatar` TEXT, `birthDay` INTEGER, `birthMonth` INTEGER, `birthYear` INTEGER, `about` TEXT, `relations` TEXT, `friendsCount` INTEGER NOT NULL, `subscribersCount` INTEGER NOT NULL, `subscriptionsCount` INTEGER NOT NULL, `nativeCity` TEXT, `countOfNewMessages` INTEGER NOT NULL, `newFavoritedByCount` INTEGER NOT NULL, `imageCount` INTEGER NOT NULL, `inSubscriptions` INTEGER NOT NULL, `inSubscribers` INTEGER NOT NULL, `inBlockedUsers` INTEGER NOT NULL, `inFavorites` INTEGER NOT NULL, `fbId` TEXT, `vkId` TEXT, `banned` INTEGER, PRIMARY KEY(`id`))");
        // favorites, followers and followings share one shape, a pair of integers whose
        // combination is the key, so a given pair can be stored only once per table while either
        // value alone may repeat.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`request_id` INTEGER NOT NULL, `target_user` INTEGER NOT NULL, PRIMARY KEY(`request_id`, `target_user`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `followers` (`request_id` INTEGER NOT NULL, `target_user` INTEGER NOT NULL, PRIMARY KEY(`request_id`, `target_user`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `followings` (`request_id` INTEGER NOT NULL, `target_user` INTEGER NOT NULL, PRIMARY KEY(`request_id`, `target_user`))");
        // The master table holds one row under a fixed id; INSERT OR REPLACE overwrites that row
        // instead of adding a second one, and the helper compares the stored hash on open to
        // detect a schema it does not expect.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f70d15ba21d1abcc5e9af9b4865b4983')");
    }

    /**
     * Used for a destructive migration: removes the six entity tables, leaving room_master_table,
     * then lets each registered callback react; a null list means no callback runs.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        db.execSQL("DROP TABLE IF EXISTS `chat_rooms`");
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `favorites`");
        db.execSQL("DROP TABLE IF EXISTS `followers`");
        db.execSQL("DROP TABLE IF EXISTS `followings`");
        List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.getCallbacks(appDatabase);
        if (list != null) {
            for (RoomDatabase.Callback it : list) {
                it.onDestructiveMigration(db);
            }
        }
    }

    /**
     * Called after createAllTables on a new database, so the callbacks see the tables already in
     * place; a null list means no callback runs.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.getCallbacksOf(appDatabase);
        if (list != null) {
            for (RoomDatabase.Callback it : list) {
                it.onCreate(db);
            }
        }
    }

    /**
     * The order matters: callbacks run only after appDatabase has been given this connection and
     * its invalidation tracker has been set up on it.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        AppDatabase_Impl.setDatabase(appDatabase, db);
        appDatabase.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.getCallbacksFor(appDatabase);
        if (list != null) {
            for (RoomDatabase.Callback it : list) {
                it.onOpen(db);
            }
        }
    }

    /**
     * Runs before any migration statement, so full-text-search sync triggers do not fire while
     * migrations rewrite tables.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Nothing needs to happen after migration for this schema.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * Checks the tables in the order messages, chat_rooms, users, favorites, followers,
     * followings, and returns at the first mismatch, so once one table fails the later ones are
     * not examined.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap hashMap = new HashMap(8);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // when the column is not part of it), default value and source. For example, id gets 1
        // because it is the only key column, and every other messages column gets 0.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        hashMap.put("new_message", new TableInfo.Column("new_message", "INTEGER", true, 0, null, 1));
        hashMap.put("receiver_id", new TableInfo.Column("receiver_id", "INTEGER", true, 0, null, 1));
        hashMap.put("sender_id", new TableInfo.Column("sender_id", "INTEGER", true, 0, null, 1));
        hashMap.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        hashMap.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, null, 1));
        hashMap.put("deleting", new TableInfo.Column("deleting", "INTEGER", true, 0, null, 1));
        // The two empty sets state that the table is expected to have no foreign keys and no
        // indices; TableInfo.read describes what the file actually holds, and equals compares the
        // two descriptions.
        TableInfo tableInfo = new TableInfo("messages", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(db, "messages");
        if (!tableInfo.equals(read)) {
            // The message names the table and its model class and prints both descriptions, so the
            // expected and found columns can be compared side by side.
            return new RoomOpenHelper.ValidationResult(false, "messages(com.data.db.model.MessageModelDb).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(1);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        TableInfo tableInfo2 = new TableInfo("chat_rooms", hashMap2, new HashSet(0), new HashSet(0));
        TableInfo read2 = TableInfo.read(db, "chat_rooms");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, "chat_rooms(com.data.db.model.ChatRoomsDb).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }
        // 31 entries, one per column of the users CREATE statement; only id is a key column, and
        // the columns left nullable in SQL (every TEXT column, age, the three birth fields and
        // banned) are marked notNull false.
        HashMap hashMap3 = new HashMap(31);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap3.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        hashMap3.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        hashMap3.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, 1));
        hashMap3.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, 1));
        hashMap3.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, 1));
        hashMap3.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        hashMap3.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        hashMap3.put("profile_path", new TableInfo.Column("profile_path", "TEXT", false, 0, null, 1));
        hashMap3.put("premium", new TableInfo.Column("premium", "INTEGER", true, 0, null, 1));
        hashMap3.put("hasAvatar", new TableInfo.Column("hasAvatar", "INTEGER", true, 0, null, 1));
        hashMap3.put("croppedAvatar", new TableInfo.Column("croppedAvatar", "TEXT", false, 0, null, 1));
        hashMap3.put("birthDay", new TableInfo.Column("birthDay", "INTEGER", false, 0, null, 1));
        hashMap3.put("birthMonth", new TableInfo.Column("birthMonth", "INTEGER", false, 0, null, 1));
        hashMap3.put("birthYear", new TableInfo.Column("birthYear", "INTEGER", false, 0, null, 1));
        hashMap3.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, 1));
        hashMap3.put("relations", new TableInfo.Column("relations", "TEXT", false, 0, null, 1));
        hashMap3.put("friendsCount", new TableInfo.Column("friendsCount", "INTEGER", true, 0, null, 1));
        hashMap3.put("subscribersCount", new TableInfo.Column("subscribersCount", "INTEGER", true, 0, null, 1));
        hashMap3.put("subscriptionsCount", new TableInfo.Column("subscriptionsCount", "INTEGER", true, 0, null, 1));
        hashMap3.put("nativeCity", new TableInfo.Column("nativeCity", "TEXT", false, 0, null, 1));
        hashMap3.put("countOfNewMessages", new TableInfo.Column("countOfNewMessages", "INTEGER", true, 0, null, 1));
        hashMap3.put("newFavoritedByCount", new TableInfo.Column("newFavoritedByCount", "INTEGER", true, 0, null, 1));
        hashMap3.put("imageCount", new TableInfo.Column("imageCount", "INTEGER", true, 0, null, 1));
        hashMap3.put("inSubscriptions", new TableInfo.Column("inSubscriptions", "INTEGER", true, 0, null, 1));
        hashMap3.put("inSubscribers", new TableInfo.Column("inSubscribers", "INTEGER", true, 0, null, 1));
        hashMap3.put("inBlockedUsers", new TableInfo.Column("inBlockedUsers", "INTEGER", true, 0, null, 1));
        hashMap3.put("inFavorites", new TableInfo.Column("inFavorites", "INTEGER", true, 0, null, 1));
        hashMap3.put("fbId", new TableInfo.Column("fbId", "TEXT", false, 0, null, 1));
        hashMap3.put("vkId", new TableInfo.Column("vkId", "TEXT", false, 0, null, 1));
        hashMap3.put("banned", new TableInfo.Column("banned", "INTEGER", false, 0, null, 1));
        TableInfo tableInfo3 = new TableInfo("users", hashMap3, new HashSet(0), new HashSet(0));
        TableInfo read3 = TableInfo.read(db, "users");
        if (!tableInfo3.equals(read3)) {
            return new RoomOpenHelper.ValidationResult(false, "users(com.data.db.model.SocialUserDb).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
        }
        // Key positions 1 and 2 follow the order in PRIMARY KEY(request_id, target_user); swapping
        // them would make the expected description differ from what TableInfo.read finds.
        HashMap hashMap4 = new HashMap(2);
        hashMap4.put("request_id", new TableInfo.Column("request_id", "INTEGER", true, 1, null, 1));
        hashMap4.put("target_user", new TableInfo.Column("target_user", "INTEGER", true, 2, null, 1));
        TableInfo tableInfo4 = new TableInfo("favorites", hashMap4, new HashSet(0), new HashSet(0));
        TableInfo read4 = TableInfo.read(db, "favorites");
        if (!tableInfo4.equals(read4)) {
            return new RoomOpenHelper.ValidationResult(false, "favorites(com.data.db.model.FavoritesDb).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
        }
        HashMap hashMap5 = new HashMap(2);
        hashMap5.put("request_id", new TableInfo.Column("request_id", "INTEGER", true, 1, null, 1));
        hashMap5.put("target_user", new TableInfo.Column("target_user", "INTEGER", true, 2, null, 1));
        TableInfo tableInfo5 = new TableInfo("followers", hashMap5, new HashSet(0), new HashSet(0));
        TableInfo read5 = TableInfo.read(db, "followers");
        if (!tableInfo5.equals(read5)) {
            return new RoomOpenHelper.ValidationResult(false, "followers(com.data.db.model.FollowersDb).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
        }
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("request_id", new TableInfo.Column("request_id", "INTEGER", true, 1, null, 1));
        hashMap6.put("target_user", new TableInfo.Column("target_user", "INTEGER", true, 2, null, 1));
        TableInfo tableInfo6 = new TableInfo("followings", hashMap6, new HashSet(0), new HashSet(0));
        TableInfo read6 = TableInfo.read(db, "followings");
        if (!tableInfo6.equals(read6)) {
            return new RoomOpenHelper.ValidationResult(false, "followings(com.data.db.model.FollowingsDb).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
        }
        // Reached only when all six tables match; a successful result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

}
