package com.data.db;

import androidx.room.RoomDatabase;

import app.chat.ChatRoomsDao;
import app.chat.MessageDao;
import app.chat.SocialUsersDao;
import chat.FavoritesDao;
import chat.FollowersDao;
import chat.FollowingsDao;

/**
 * The app database "OmeTv", schema version 18. Its tables are created and checked by
 * app.db.schema.AppDatabaseOpenDelegate; Room finds AppDatabase_Impl by name when it is built.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract MessageDao messagesDao();

    public abstract ChatRoomsDao chatRoomsDao();

    public abstract SocialUsersDao socialUsersDao();

    public abstract FavoritesDao favoritesDao();

    public abstract FollowersDao followersDao();

    public abstract FollowingsDao followingsDao();
}
