/*
 * Room's concrete AppDatabase. It builds the SQLite open helper around AppDatabaseOpenDelegate,
 * registers the six tables with the invalidation tracker, empties them in clearAllTables and
 * creates each DAO lazily. The open delegate reaches the base class's protected callbacks list and
 * connection field through the static accessors. Each DAO getter uses double-checked locking on
 * this instance with a volatile field, so concurrent first calls build one DAO and later calls
 * take no lock.
 */
package com.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.ChatRoomsDao;
import app.chat.FavoriteDaoImpl;
import app.chat.FavoritesDaoImpl;
import app.chat.FollowersDaoImpl;
import app.chat.FollowingsDaoImpl;
import app.chat.MessageDao;
import app.chat.MessageDaoImpl;
import app.chat.SocialUsersDao;
import app.chat.UserDaoImpl;
import app.db.schema.AppDatabaseOpenDelegate;
import chat.FavoritesDao;
import chat.FollowersDao;
import chat.FollowingsDao;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The implementation Room builds for AppDatabase. Each DAO is created once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile so that an unlocked read in the getter sees a DAO fully built by another thread.
    // Null until first requested.
    private volatile MessageDao _messageDao;

    private volatile ChatRoomsDao _chatRoomsDao;

    private volatile SocialUsersDao _socialUsersDao;

    private volatile FavoritesDao _favoritesDao;

    private volatile FollowersDao _followersDao;

    private volatile FollowingsDao _followingsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // RoomOpenHelper compares this identity hash with the one stored in the database when it
        // opens, and calls the delegate to create and validate the tables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this), "f70d15ba21d1abcc5e9af9b4865b4983");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory in the configuration creates the helper, so the database builder picks the
        // SQLite implementation.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no FTS shadow tables or views, so both maps are empty. The table names here
        // must match those the delegate creates, since observers refer to tables by these names.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages", "chat_rooms", "users", "favorites", "followers", "followings");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction: if one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `messages`");
            _db.execSQL("DELETE FROM `chat_rooms`");
            _db.execSQL("DELETE FROM `users`");
            _db.execSQL("DELETE FROM `favorites`");
            _db.execSQL("DELETE FROM `followers`");
            _db.execSQL("DELETE FROM `followings`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs whether or not the deletes succeeded. A full WAL checkpoint moves the log into
            // the main file, then VACUUM shrinks the file. VACUUM cannot run inside a transaction,
            // so it is skipped while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Opened up for AppDatabaseOpenDelegate, which sets the tracker up when the database opens.
     */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    // The open delegate lives outside this class and reaches the callbacks and the connection
    // through these accessors.
    public static List<? extends RoomDatabase.Callback> getCallbacks(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksOf(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksFor(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    @Override
    public MessageDao messagesDao() {
        // Once the DAO is built, this fast path returns it without a lock. The null check repeats
        // under the lock because another thread may have built the DAO while this one waited.
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized (this) {
                if (_messageDao == null) {
                    _messageDao = new MessageDaoImpl(this);
                }
                return _messageDao;
            }
        }
    }

    @Override
    public ChatRoomsDao chatRoomsDao() {
        // The lock is this database instance, shared by all six getters, so first calls to
        // different getters briefly wait on each other.
        if (_chatRoomsDao != null) {
            return _chatRoomsDao;
        } else {
            synchronized (this) {
                if (_chatRoomsDao == null) {
                    _chatRoomsDao = new FavoriteDaoImpl(this);
                }
                return _chatRoomsDao;
            }
        }
    }

    @Override
    public SocialUsersDao socialUsersDao() {
        if (_socialUsersDao != null) {
            return _socialUsersDao;
        } else {
            synchronized (this) {
                if (_socialUsersDao == null) {
                    _socialUsersDao = new UserDaoImpl(this);
                }
                return _socialUsersDao;
            }
        }
    }

    @Override
    public FavoritesDao favoritesDao() {
        if (_favoritesDao != null) {
            return _favoritesDao;
        } else {
            synchronized (this) {
                if (_favoritesDao == null) {
                    _favoritesDao = new FavoritesDaoImpl(this);
                }
                return _favoritesDao;
            }
        }
    }

    @Override
    public FollowersDao followersDao() {
        if (_followersDao != null) {
            return _followersDao;
        } else {
            synchronized (this) {
                if (_followersDao == null) {
                    _followersDao = new FollowersDaoImpl(this);
                }
                return _followersDao;
            }
        }
    }

    @Override
    public FollowingsDao followingsDao() {
        if (_followingsDao != null) {
            return _followingsDao;
        } else {
            synchronized (this) {
                if (_followingsDao == null) {
                    _followingsDao = new FollowingsDaoImpl(this);
                }
                return _followingsDao;
            }
        }
    }
}
