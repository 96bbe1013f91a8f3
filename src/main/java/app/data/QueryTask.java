/*
 * Runs one piece of database or animation work on demand, chosen by an integer kind that is fixed
 * at construction together with an owner object and a payload. call() routes by kind. Kinds 0 and
 * 1 load a Lottie composition. Kinds 2, 7, 10 and 13 run a Room query and map each row key to its
 * joined user. Every other kind writes through the owner DAO inside a transaction on that DAO's
 * database. Each branch casts owner and payload to the types it expects, so whoever builds the
 * task must keep the three fields consistent, and the query payloads stay held until finalize
 * releases them.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import androidx.room.AmbiguousColumnResolver;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import app.chat.FavoriteDaoImpl;
import app.chat.FavoritesDaoImpl;
import app.chat.FollowersDaoImpl;
import app.chat.FollowingsDaoImpl;
import app.chat.MessageDaoImpl;
import app.chat.UserDaoImpl;
import db.BlockKey;
import db.ChatRoomDb;
import db.FavoriteDb;
import db.FollowerKey;
import db.SocialUserDb;

/**
 * Callable that runs one of several tasks selected by {@code kind}: loading a composition,
 * reading joined user rows from a Room query, or writing records inside a transaction.
 */
public final class QueryTask implements Callable<Object> {
    /**
     * Selects the branch in call(), runWrite(), loadComposition(), queryMappedUsers() and
     * finalize(). Kinds 0 to 14 each have a named case somewhere, and any other value, negatives
     * included, ends up in the UserDaoImpl list upsert.
     */
    public final int kind;
    /**
     * The object the work runs against. It is a LottieAnimationView for kind 0, an InputStream for
     * kind 1, and otherwise a DAO implementation whose class must match the kind, for example
     * FollowersDaoImpl for kinds 8, 9 and 10. Every branch casts it unchecked.
     */
    public final Object owner;
    /**
     * The argument for the work. It is an asset name for kind 0, a cache key for kind 1, a
     * RoomSQLiteQuery for kinds 2, 7, 10 and 13, a Long id for kind 3, and a single entity or a
     * List for the upserts and the message insert.
     */
    public final Object payload;

    /**
     * Stores the three values without checking them, so a mismatched owner or payload only shows
     * up as a ClassCastException once call() reaches the branch for this kind.
     */
    public QueryTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 7 runs the payload query on the FavoritesDaoImpl database. It maps each row's
     * FavoriteDb key, built from request_id and target_user, to the SocialUserDb read from the
     * same row, or to null when every user column in that row is null.
     */
    private LinkedHashMap<FavoriteDb, SocialUserDb> queryRequestUsers() {
        FavoritesDaoImpl impl = (FavoritesDaoImpl) this.owner;
        RoomDatabase roomDatabase = impl.database;
        // False asks Room not to copy the cursor into memory first, and null means no cancellation
        // signal. The finally block closes the cursor whether the mapping finishes or throws.
        Cursor query = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.payload, false, null);
        try {
            // All 33 positions are resolved once, before any row is read. If the result lacks any
            // one of these names, CursorUtil throws before iterating, and the finally block still
            // closes the cursor.
            int columnIndexOrThrow =
                    CursorUtil.getColumnIndexOrThrow(query, "request_id");
            int columnIndexOrThrow2 =
                    CursorUtil.getColumnIndexOrThrow(query, "target_user");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow4 =
                    CursorUtil.getColumnIndexOrThrow(query, "firstName");
            int columnIndexOrThrow5 =
                    CursorUtil.getColumnIndexOrThrow(query, "lastName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "sex");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "age");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "alias");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "city");
            int columnIndexOrThrow10 =
                    CursorUtil.getColumnIndexOrThrow(query, "country");
            int columnIndexOrThrow11 =
                    CursorUtil.getColumnIndexOrThrow(query, "profile_path");
            int columnIndexOrThrow12 =
                    CursorUtil.getColumnIndexOrThrow(query, "premium");
            int columnIndexOrThrow13 =
                    CursorUtil.getColumnIndexOrThrow(query, "hasAvatar");
            int columnIndexOrThrow14 =
                    CursorUtil.getColumnIndexOrThrow(query, "croppedAvatar");
            int columnIndexOrThrow15 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthDay");
            int columnIndexOrThrow16 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthMonth");
            int columnIndexOrThrow17 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthYear");
            int columnIndexOrThrow18 =
                    CursorUtil.getColumnIndexOrThrow(query, "about");
            int columnIndexOrThrow19 =
                    CursorUtil.getColumnIndexOrThrow(query, "relations");
            int columnIndexOrThrow20 =
                    CursorUtil.getColumnIndexOrThrow(query, "friendsCount");
            int columnIndexOrThrow21 =
                    CursorUtil.getColumnIndexOrThrow(query, "subscribersCount");
            int columnIndexOrThrow22 =
                    CursorUtil.getColumnIndexOrThrow(query, "subscriptionsCount");
            int columnIndexOrThrow23 =
                    CursorUtil.getColumnIndexOrThrow(query, "nativeCity");
            int columnIndexOrThrow24 =
                    CursorUtil.getColumnIndexOrThrow(query, "countOfNewMessages");
            int columnIndexOrThrow25 =
                    CursorUtil.getColumnIndexOrThrow(query, "newFavoritedByCount");
            int columnIndexOrThrow26 =
                    CursorUtil.getColumnIndexOrThrow(query, "imageCount");
            int columnIndexOrThrow27 =
                    CursorUtil.getColumnIndexOrThrow(query, "inSubscriptions");
            int columnIndexOrThrow28 =
                    CursorUtil.getColumnIndexOrThrow(query, "inSubscribers");
            int columnIndexOrThrow29 =
                    CursorUtil.getColumnIndexOrThrow(query, "inBlockedUsers");
            int columnIndexOrThrow30 =
                    CursorUtil.getColumnIndexOrThrow(query, "inFavorites");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "fbId");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "vkId");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "banned");
            // LinkedHashMap keeps insertion order, so entries come out in the order their keys
            // first appear in the cursor rows.
            LinkedHashMap<FavoriteDb, SocialUserDb> result =
                    new LinkedHashMap<>();
            while (query.moveToNext()) {
                // The key uses request_id and target_user, both read with getLong. Neither column
                // is part of the null test below, so a key is built for every row, matched or not.
                FavoriteDb favoriteDb = new FavoriteDb(query.getLong(columnIndexOrThrow),
                        query.getLong(columnIndexOrThrow2));
                // A row whose joined user columns are all null has no matching user
                if (query.isNull(columnIndexOrThrow3) &&
                        query.isNull(columnIndexOrThrow4) &&
                        query.isNull(columnIndexOrThrow5) &&
                        query.isNull(columnIndexOrThrow6) &&
                        query.isNull(columnIndexOrThrow7) &&
                        query.isNull(columnIndexOrThrow8) &&
                        query.isNull(columnIndexOrThrow9) &&
                        query.isNull(columnIndexOrThrow10) &&
                        query.isNull(columnIndexOrThrow11) &&
                        query.isNull(columnIndexOrThrow12) &&
                        query.isNull(columnIndexOrThrow13) &&
                        query.isNull(columnIndexOrThrow14) &&
                        query.isNull(columnIndexOrThrow15) &&
                        query.isNull(columnIndexOrThrow16) &&
                        query.isNull(columnIndexOrThrow17) &&
                        query.isNull(columnIndexOrThrow18) &&
                        query.isNull(columnIndexOrThrow19) &&
                        query.isNull(columnIndexOrThrow20) &&
                        query.isNull(columnIndexOrThrow21) &&
                        query.isNull(columnIndexOrThrow22) &&
                        query.isNull(columnIndexOrThrow23) &&
                        query.isNull(columnIndexOrThrow24) &&
                        query.isNull(columnIndexOrThrow25) &&
                        query.isNull(columnIndexOrThrow26) &&
                        query.isNull(columnIndexOrThrow27) &&
                        query.isNull(columnIndexOrThrow28) &&
                        query.isNull(columnIndexOrThrow29) &&
                        query.isNull(columnIndexOrThrow30) &&
                        query.isNull(columnIndexOrThrow31) &&
                        query.isNull(columnIndexOrThrow32) && query.isNull(columnIndexOrThrow33)) {
                    // This put runs even when the key is already in the map. An all-null row
                    // therefore replaces a user stored earlier for an equal key with null, unlike
                    // the guarded put at the end of the loop.
                    result.put(favoriteDb, null);
                    continue;
                }
                // Text and nullable-number columns become null when the cell is null. Premium,
                // hasAvatar, the three counts, the new-message, new-favorited and image counts and
                // the four in* flags are read with getInt and no null check. Int-backed flags are
                // true for any nonzero value, so a stored 2 gives true. Banned alone becomes a
                // nullable Boolean.
                SocialUserDb socialUserDb = new SocialUserDb(query.getLong(columnIndexOrThrow3),
                        query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4),
                        query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5),
                        query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6),
                        query.isNull(columnIndexOrThrow7) ? null : query.getInt(columnIndexOrThrow7),
                        query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8),
                        query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9),
                        query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10),
                        query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11),
                        query.getInt(columnIndexOrThrow12) != 0,
                        query.getInt(columnIndexOrThrow13) != 0,
                        query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14),
                        query.isNull(columnIndexOrThrow15) ? null : query.getInt(columnIndexOrThrow15),
                        query.isNull(columnIndexOrThrow16) ? null : query.getInt(columnIndexOrThrow16),
                        query.isNull(columnIndexOrThrow17) ? null : query.getInt(columnIndexOrThrow17),
                        query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18),
                        query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19),
                        query.getInt(columnIndexOrThrow20),
                        query.getInt(columnIndexOrThrow21),
                        query.getInt(columnIndexOrThrow22),
                        query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23),
                        query.getInt(columnIndexOrThrow24),
                        query.getInt(columnIndexOrThrow25),
                        query.getInt(columnIndexOrThrow26),
                        query.getInt(columnIndexOrThrow27) != 0,
                        query.getInt(columnIndexOrThrow28) != 0,
                        query.getInt(columnIndexOrThrow29) != 0,
                        query.getInt(columnIndexOrThrow30) != 0,
                        query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31),
                        query.isNull(columnIndexOrThrow32) ? null : query.getString(columnIndexOrThrow32),
                        query.isNull(columnIndexOrThrow33) ? null
                                : Boolean.valueOf(query.getInt(columnIndexOrThrow33) != 0));
                // Only the first user seen for a key is kept, judged by the key class's equality.
                // A later row with an equal key and a non-null user leaves the existing entry
                // unchanged.
                if (!result.containsKey(favoriteDb)) result.put(favoriteDb, socialUserDb);
            }
            // A cursor with no rows yields an empty map, never null.
            return result;
        } finally {
            query.close();
        }
    }

    /**
     * Kind 10 uses the same column-to-field mapping as queryRequestUsers, but runs on the
     * FollowersDaoImpl database and keys each row by a FollowerKey built from request_id and
     * target_user.
     */
    private LinkedHashMap<FollowerKey, SocialUserDb> queryTargetUsers() {
        FollowersDaoImpl impl = (FollowersDaoImpl) this.owner;
        RoomDatabase roomDatabase = impl.database;
        // The payload query is not released here; finalize releases it. Calling the task again
        // therefore runs the same bound query another time.
        Cursor query = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.payload, false, null);
        try {
            // These names must match the payload query's result columns exactly. The two key
            // columns come first, then the 31 user columns in the same order as the SocialUserDb
            // constructor arguments.
            int columnIndexOrThrow =
                    CursorUtil.getColumnIndexOrThrow(query, "request_id");
            int columnIndexOrThrow2 =
                    CursorUtil.getColumnIndexOrThrow(query, "target_user");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow4 =
                    CursorUtil.getColumnIndexOrThrow(query, "firstName");
            int columnIndexOrThrow5 =
                    CursorUtil.getColumnIndexOrThrow(query, "lastName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "sex");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "age");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "alias");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "city");
            int columnIndexOrThrow10 =
                    CursorUtil.getColumnIndexOrThrow(query, "country");
            int columnIndexOrThrow11 =
                    CursorUtil.getColumnIndexOrThrow(query, "profile_path");
            int columnIndexOrThrow12 =
                    CursorUtil.getColumnIndexOrThrow(query, "premium");
            int columnIndexOrThrow13 =
                    CursorUtil.getColumnIndexOrThrow(query, "hasAvatar");
            int columnIndexOrThrow14 =
                    CursorUtil.getColumnIndexOrThrow(query, "croppedAvatar");
            int columnIndexOrThrow15 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthDay");
            int columnIndexOrThrow16 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthMonth");
            int columnIndexOrThrow17 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthYear");
            int columnIndexOrThrow18 =
                    CursorUtil.getColumnIndexOrThrow(query, "about");
            int columnIndexOrThrow19 =
                    CursorUtil.getColumnIndexOrThrow(query, "relations");
            int columnIndexOrThrow20 =
                    CursorUtil.getColumnIndexOrThrow(query, "friendsCount");
            int columnIndexOrThrow21 =
                    CursorUtil.getColumnIndexOrThrow(query, "subscribersCount");
            int columnIndexOrThrow22 =
                    CursorUtil.getColumnIndexOrThrow(query, "subscriptionsCount");
            int columnIndexOrThrow23 =
                    CursorUtil.getColumnIndexOrThrow(query, "nativeCity");
            int columnIndexOrThrow24 =
                    CursorUtil.getColumnIndexOrThrow(query, "countOfNewMessages");
            int columnIndexOrThrow25 =
                    CursorUtil.getColumnIndexOrThrow(query, "newFavoritedByCount");
            int columnIndexOrThrow26 =
                    CursorUtil.getColumnIndexOrThrow(query, "imageCount");
            int columnIndexOrThrow27 =
                    CursorUtil.getColumnIndexOrThrow(query, "inSubscriptions");
            int columnIndexOrThrow28 =
                    CursorUtil.getColumnIndexOrThrow(query, "inSubscribers");
            int columnIndexOrThrow29 =
                    CursorUtil.getColumnIndexOrThrow(query, "inBlockedUsers");
            int columnIndexOrThrow30 =
                    CursorUtil.getColumnIndexOrThrow(query, "inFavorites");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "fbId");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "vkId");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "banned");
            // The map is filled in cursor order; an equal key seen again does not move its entry.
            LinkedHashMap<FollowerKey, SocialUserDb> result =
                    new LinkedHashMap<>();
            while (query.moveToNext()) {
                // FollowerKey takes request_id first and target_user second, the same order as the
                // keys in the other two mapping methods.
                FollowerKey followerKey = new FollowerKey(query.getLong(columnIndexOrThrow),
                        query.getLong(columnIndexOrThrow2));
                // A row counts as having no user only when all 31 columns from id to banned are
                // null. One non-null column among them is enough to build a SocialUserDb, with the
                // remaining nulls handled field by field below.
                if (query.isNull(columnIndexOrThrow3) &&
                        query.isNull(columnIndexOrThrow4) &&
                        query.isNull(columnIndexOrThrow5) &&
                        query.isNull(columnIndexOrThrow6) &&
                        query.isNull(columnIndexOrThrow7) &&
                        query.isNull(columnIndexOrThrow8) &&
                        query.isNull(columnIndexOrThrow9) &&
                        query.isNull(columnIndexOrThrow10) &&
                        query.isNull(columnIndexOrThrow11) &&
                        query.isNull(columnIndexOrThrow12) &&
                        query.isNull(columnIndexOrThrow13) &&
                        query.isNull(columnIndexOrThrow14) &&
                        query.isNull(columnIndexOrThrow15) &&
                        query.isNull(columnIndexOrThrow16) &&
                        query.isNull(columnIndexOrThrow17) &&
                        query.isNull(columnIndexOrThrow18) &&
                        query.isNull(columnIndexOrThrow19) &&
                        query.isNull(columnIndexOrThrow20) &&
                        query.isNull(columnIndexOrThrow21) &&
                        query.isNull(columnIndexOrThrow22) &&
                        query.isNull(columnIndexOrThrow23) &&
                        query.isNull(columnIndexOrThrow24) &&
                        query.isNull(columnIndexOrThrow25) &&
                        query.isNull(columnIndexOrThrow26) &&
                        query.isNull(columnIndexOrThrow27) &&
                        query.isNull(columnIndexOrThrow28) &&
                        query.isNull(columnIndexOrThrow29) &&
                        query.isNull(columnIndexOrThrow30) &&
                        query.isNull(columnIndexOrThrow31) &&
                        query.isNull(columnIndexOrThrow32) && query.isNull(columnIndexOrThrow33)) {
                    // An unconditional put, so an all-null row clears any user already stored
                    // under an equal FollowerKey, while a missing key simply gets a null value.
                    result.put(followerKey, null);
                    continue;
                }
                // Constructor arguments follow column positions 3 to 33 in order. Adding or
                // reordering a SocialUserDb field needs the same change in all four row-mapping
                // loops in this class.
                SocialUserDb socialUserDb = new SocialUserDb(query.getLong(columnIndexOrThrow3),
                        query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4),
                        query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5),
                        query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6),
                        query.isNull(columnIndexOrThrow7) ? null : query.getInt(columnIndexOrThrow7),
                        query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8),
                        query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9),
                        query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10),
                        query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11),
                        query.getInt(columnIndexOrThrow12) != 0,
                        query.getInt(columnIndexOrThrow13) != 0,
                        query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14),
                        query.isNull(columnIndexOrThrow15) ? null : query.getInt(columnIndexOrThrow15),
                        query.isNull(columnIndexOrThrow16) ? null : query.getInt(columnIndexOrThrow16),
                        query.isNull(columnIndexOrThrow17) ? null : query.getInt(columnIndexOrThrow17),
                        query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18),
                        query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19),
                        query.getInt(columnIndexOrThrow20),
                        query.getInt(columnIndexOrThrow21),
                        query.getInt(columnIndexOrThrow22),
                        query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23),
                        query.getInt(columnIndexOrThrow24),
                        query.getInt(columnIndexOrThrow25),
                        query.getInt(columnIndexOrThrow26),
                        query.getInt(columnIndexOrThrow27) != 0,
                        query.getInt(columnIndexOrThrow28) != 0,
                        query.getInt(columnIndexOrThrow29) != 0,
                        query.getInt(columnIndexOrThrow30) != 0,
                        query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31),
                        query.isNull(columnIndexOrThrow32) ? null : query.getString(columnIndexOrThrow32),
                        query.isNull(columnIndexOrThrow33) ? null
                                : Boolean.valueOf(query.getInt(columnIndexOrThrow33) != 0));
                // Keeps the first user per FollowerKey; later duplicate rows that carry a user are
                // dropped.
                if (!result.containsKey(followerKey)) result.put(followerKey, socialUserDb);
            }
            // Handed back through queryMappedUsers to call() as the result for kind 10.
            return result;
        } finally {
            query.close();
        }

    }

    /**
     * Maps BlockKey to SocialUserDb on the FollowingsDaoImpl database. queryMappedUsers reaches it
     * for kind 13 and for any other kind that falls to its default branch.
     */
    private LinkedHashMap<BlockKey, SocialUserDb> queryBlockedUsers() {
        FollowingsDaoImpl impl = (FollowingsDaoImpl) this.owner;
        RoomDatabase roomDatabase = impl.database;
        // The owner cast comes before the query, so a non-FollowingsDaoImpl owner throws before
        // any cursor is opened and there is nothing to close.
        Cursor query = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.payload, false, null);
        try {
            // Positions are looked up by name, so the query may project these columns in any
            // order, but every name must be present or the lookup throws.
            int columnIndexOrThrow =
                    CursorUtil.getColumnIndexOrThrow(query, "request_id");
            int columnIndexOrThrow2 =
                    CursorUtil.getColumnIndexOrThrow(query, "target_user");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow4 =
                    CursorUtil.getColumnIndexOrThrow(query, "firstName");
            int columnIndexOrThrow5 =
                    CursorUtil.getColumnIndexOrThrow(query, "lastName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "sex");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "age");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "alias");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "city");
            int columnIndexOrThrow10 =
                    CursorUtil.getColumnIndexOrThrow(query, "country");
            int columnIndexOrThrow11 =
                    CursorUtil.getColumnIndexOrThrow(query, "profile_path");
            int columnIndexOrThrow12 =
                    CursorUtil.getColumnIndexOrThrow(query, "premium");
            int columnIndexOrThrow13 =
                    CursorUtil.getColumnIndexOrThrow(query, "hasAvatar");
            int columnIndexOrThrow14 =
                    CursorUtil.getColumnIndexOrThrow(query, "croppedAvatar");
            int columnIndexOrThrow15 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthDay");
            int columnIndexOrThrow16 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthMonth");
            int columnIndexOrThrow17 =
                    CursorUtil.getColumnIndexOrThrow(query, "birthYear");
            int columnIndexOrThrow18 =
                    CursorUtil.getColumnIndexOrThrow(query, "about");
            int columnIndexOrThrow19 =
                    CursorUtil.getColumnIndexOrThrow(query, "relations");
            int columnIndexOrThrow20 =
                    CursorUtil.getColumnIndexOrThrow(query, "friendsCount");
            int columnIndexOrThrow21 =
                    CursorUtil.getColumnIndexOrThrow(query, "subscribersCount");
            int columnIndexOrThrow22 =
                    CursorUtil.getColumnIndexOrThrow(query, "subscriptionsCount");
            int columnIndexOrThrow23 =
                    CursorUtil.getColumnIndexOrThrow(query, "nativeCity");
            int columnIndexOrThrow24 =
                    CursorUtil.getColumnIndexOrThrow(query, "countOfNewMessages");
            int columnIndexOrThrow25 =
                    CursorUtil.getColumnIndexOrThrow(query, "newFavoritedByCount");
            int columnIndexOrThrow26 =
                    CursorUtil.getColumnIndexOrThrow(query, "imageCount");
            int columnIndexOrThrow27 =
                    CursorUtil.getColumnIndexOrThrow(query, "inSubscriptions");
            int columnIndexOrThrow28 =
                    CursorUtil.getColumnIndexOrThrow(query, "inSubscribers");
            int columnIndexOrThrow29 =
                    CursorUtil.getColumnIndexOrThrow(query, "inBlockedUsers");
            int columnIndexOrThrow30 =
                    CursorUtil.getColumnIndexOrThrow(query, "inFavorites");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "fbId");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "vkId");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "banned");
            // One entry per distinct BlockKey, in order of first appearance.
            LinkedHashMap<BlockKey, SocialUserDb> result =
                    new LinkedHashMap<>();
            while (query.moveToNext()) {
                // BlockKey from request_id and target_user, read the same way as the FavoriteDb
                // and FollowerKey keys.
                BlockKey blockKey = new BlockKey(query.getLong(columnIndexOrThrow),
                        query.getLong(columnIndexOrThrow2));
                // The same 31-column all-null test as the other mapping loops decides whether this
                // row carries a user at all.
                if (query.isNull(columnIndexOrThrow3) &&
                        query.isNull(columnIndexOrThrow4) &&
                        query.isNull(columnIndexOrThrow5) &&
                        query.isNull(columnIndexOrThrow6) &&
                        query.isNull(columnIndexOrThrow7) &&
                        query.isNull(columnIndexOrThrow8) &&
                        query.isNull(columnIndexOrThrow9) &&
                        query.isNull(columnIndexOrThrow10) &&
                        query.isNull(columnIndexOrThrow11) &&
                        query.isNull(columnIndexOrThrow12) &&
                        query.isNull(columnIndexOrThrow13) &&
                        query.isNull(columnIndexOrThrow14) &&
                        query.isNull(columnIndexOrThrow15) &&
                        query.isNull(columnIndexOrThrow16) &&
                        query.isNull(columnIndexOrThrow17) &&
                        query.isNull(columnIndexOrThrow18) &&
                        query.isNull(columnIndexOrThrow19) &&
                        query.isNull(columnIndexOrThrow20) &&
                        query.isNull(columnIndexOrThrow21) &&
                        query.isNull(columnIndexOrThrow22) &&
                        query.isNull(columnIndexOrThrow23) &&
                        query.isNull(columnIndexOrThrow24) &&
                        query.isNull(columnIndexOrThrow25) &&
                        query.isNull(columnIndexOrThrow26) &&
                        query.isNull(columnIndexOrThrow27) &&
                        query.isNull(columnIndexOrThrow28) &&
                        query.isNull(columnIndexOrThrow29) &&
                        query.isNull(columnIndexOrThrow30) &&
                        query.isNull(columnIndexOrThrow31) &&
                        query.isNull(columnIndexOrThrow32) && query.isNull(columnIndexOrThrow33)) {
                    // Stores null even over an earlier non-null user for an equal BlockKey, since
                    // this put is not guarded by containsKey.
                    result.put(blockKey, null);
                    continue;
                }
                // Non-null columns fill the fields one for one. Example: a row with firstName
                // "Ann" and banned 1 gives firstName "Ann" and banned Boolean.TRUE, while a null
                // age cell gives a null age.
                SocialUserDb socialUserDb = new SocialUserDb(query.getLong(columnIndexOrThrow3),
                        query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4),
                        query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5),
                        query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6),
                        query.isNull(columnIndexOrThrow7) ? null : query.getInt(columnIndexOrThrow7),
                        query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8),
                        query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9),
                        query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10),
                        query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11),
                        query.getInt(columnIndexOrThrow12) != 0,
                        query.getInt(columnIndexOrThrow13) != 0,
                        query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14),
                        query.isNull(columnIndexOrThrow15) ? null : query.getInt(columnIndexOrThrow15),
                        query.isNull(columnIndexOrThrow16) ? null : query.getInt(columnIndexOrThrow16),
                        query.isNull(columnIndexOrThrow17) ? null : query.getInt(columnIndexOrThrow17),
                        query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18),
                        query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19),
                        query.getInt(columnIndexOrThrow20),
                        query.getInt(columnIndexOrThrow21),
                        query.getInt(columnIndexOrThrow22),
                        query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23),
                        query.getInt(columnIndexOrThrow24),
                        query.getInt(columnIndexOrThrow25),
                        query.getInt(columnIndexOrThrow26),
                        query.getInt(columnIndexOrThrow27) != 0,
                        query.getInt(columnIndexOrThrow28) != 0,
                        query.getInt(columnIndexOrThrow29) != 0,
                        query.getInt(columnIndexOrThrow30) != 0,
                        query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31),
                        query.isNull(columnIndexOrThrow32) ? null : query.getString(columnIndexOrThrow32),
                        query.isNull(columnIndexOrThrow33) ? null
                                : Boolean.valueOf(query.getInt(columnIndexOrThrow33) != 0));
                // Only the first non-null user per key is stored, so row order in the query
                // decides which user wins among duplicates.
                if (!result.containsKey(blockKey)) result.put(blockKey, socialUserDb);
            }
            // The map is returned while the cursor is still open; the finally block closes it
            // right after, and by then every value has already been copied out.
            return result;
        } finally {
            query.close();
        }
    }

    /**
     * Performs the write chosen by kind inside its own transaction and always returns
     * Unit.INSTANCE. If the write throws, setTransactionSuccessful is skipped and
     * endTransaction rolls the work back. Kinds not listed fall to the UserDaoImpl branch, so
     * query and composition kinds must not reach this method; call() never routes them here.
     */
    public final Unit runWrite() {
        // Every branch returns this same Unit instance.
        Unit unit = Unit.INSTANCE;
        // Each case casts owner to its DAO class before opening a transaction, so a wrong owner
        // throws with no transaction begun.
        switch (this.kind) {
            case 3:
                // Kind 3 deletes through the DAO's shared delete statement, with the Long payload
                // bound as the statement's only parameter.
                FavoriteDaoImpl impl = (FavoriteDaoImpl) this.owner;
                // Both locals hold the same statement: one acquires it and the other gives it back
                // at the end.
                SharedSQLiteStatement sharedSQLiteStatement1 = impl.deleteStatement;
                SharedSQLiteStatement sharedSQLiteStatement2 = impl.deleteStatement;
                // The statement is acquired before the transaction begins and released only after
                // it ends, so the two steps nest around the whole transaction.
                SupportSQLiteStatement acquire = sharedSQLiteStatement1.acquire();
                Long l = (Long) this.payload;
                // A null payload binds SQL NULL to parameter 1 instead of unboxing, which would
                // throw a NullPointerException.
                if (l == null) acquire.bindNull(1);
                else acquire.bindLong(1, l.longValue());
                // The outer try guarantees release even if beginTransaction itself throws.
                try {
                    (((FavoriteDaoImpl) this.owner)).database.beginTransaction();
                    try {
                        // The count of affected rows is discarded; zero matches still count as
                        // success.
                        acquire.executeUpdateDelete();
                        (((FavoriteDaoImpl) this.owner)).database.setTransactionSuccessful();
                    } finally {
                        (((FavoriteDaoImpl) this.owner)).database.endTransaction();
                    }
                } finally {
                    // Returns the statement to its SharedSQLiteStatement so later deletes can
                    // reuse it.
                    sharedSQLiteStatement2.release(acquire);
                }
                return unit;
            // Kind 4 upserts a List through FavoriteDaoImpl.
            case 4:
                FavoriteDaoImpl impl2 = (FavoriteDaoImpl) this.owner;
                // Both locals name the same database: the transaction begins on one and ends on
                // the other.
                RoomDatabase roomDatabase1 = impl2.database;
                RoomDatabase roomDatabase2 = impl2.database;
                // beginTransaction runs outside the try, so if it throws, endTransaction is
                // correctly never called.
                roomDatabase1.beginTransaction();
                try {
                    (((FavoriteDaoImpl) this.owner)).upsertAdapter.upsert((List) this.payload);
                    (((FavoriteDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    // When the upsert throws, setTransactionSuccessful has not run, so
                    // endTransaction rolls the whole list back and no partial batch is kept.
                    roomDatabase2.endTransaction();
                }
                return unit;
            // Kind 5 upserts one FavoriteDb through FavoritesDaoImpl.
            case 5:
                FavoritesDaoImpl impl5 = (FavoritesDaoImpl) this.owner;
                RoomDatabase roomDatabase5 = impl5.database;
                RoomDatabase roomDatabase6 = impl5.database;
                // The payload cast happens inside the try, so a wrong payload type still ends the
                // transaction with a rollback.
                roomDatabase5.beginTransaction();
                try {
                    (((FavoritesDaoImpl) this.owner)).upsertAdapter.upsert((FavoriteDb) this.payload);
                    (((FavoritesDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    roomDatabase6.endTransaction();
                }
                return unit;
            // Kind 6 upserts a List through FavoritesDaoImpl, all in one transaction.
            case 6:
                FavoritesDaoImpl impl6 = (FavoritesDaoImpl) this.owner;
                RoomDatabase roomDatabase7 = impl6.database;
                RoomDatabase roomDatabase8 = impl6.database;
                roomDatabase7.beginTransaction();
                try {
                    (((FavoritesDaoImpl) this.owner)).upsertAdapter.upsert((List) this.payload);
                    (((FavoritesDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    roomDatabase8.endTransaction();
                }
                return unit;
            // Kind 8 upserts one FollowerKey through FollowersDaoImpl.
            case 8:
                FollowersDaoImpl impl8 = (FollowersDaoImpl) this.owner;
                RoomDatabase roomDatabase9 = impl8.database;
                RoomDatabase roomDatabase10 = impl8.database;
                roomDatabase9.beginTransaction();
                try {
                    (((FollowersDaoImpl) this.owner)).upsertAdapter.upsert((FollowerKey) this.payload);
                    (((FollowersDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    roomDatabase10.endTransaction();
                }
                return unit;
            // Kind 9 upserts a List through FollowersDaoImpl.
            case 9:
                FollowersDaoImpl impl9 = (FollowersDaoImpl) this.owner;
                RoomDatabase roomDatabase11 = impl9.database;
                RoomDatabase roomDatabase12 = impl9.database;
                roomDatabase11.beginTransaction();
                try {
                    (((FollowersDaoImpl) this.owner)).upsertAdapter.upsert((List) this.payload);
                    (((FollowersDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    roomDatabase12.endTransaction();
                }
                return unit;
            // Kind 11 upserts one BlockKey through FollowingsDaoImpl.
            case 11:
                FollowingsDaoImpl impl11 = (FollowingsDaoImpl) this.owner;
                RoomDatabase roomDatabase13 = impl11.database;
                RoomDatabase roomDatabase14 = impl11.database;
                roomDatabase13.beginTransaction();
                try {
                    (((FollowingsDaoImpl) this.owner)).upsertAdapter.upsert((BlockKey) this.payload);
                    (((FollowingsDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    roomDatabase14.endTransaction();
                }
                return unit;
            // Kind 12 upserts a List through FollowingsDaoImpl.
            case 12:
                FollowingsDaoImpl impl12 = (FollowingsDaoImpl) this.owner;
                RoomDatabase roomDatabase15 = impl12.database;
                RoomDatabase roomDatabase16 = impl12.database;
                roomDatabase15.beginTransaction();
                try {
                    (((FollowingsDaoImpl) this.owner)).upsertAdapter.upsert((List) this.payload);
                    (((FollowingsDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    roomDatabase16.endTransaction();
                }
                return unit;
            // Kind 14 uses an insert adapter rather than an upsert, so what happens on an existing
            // row is decided by that adapter's conflict setting.
            case 14:
                MessageDaoImpl impl14 = (MessageDaoImpl) this.owner;
                RoomDatabase roomDatabase17 = impl14.database;
                RoomDatabase roomDatabase18 = impl14.database;
                roomDatabase17.beginTransaction();
                try {
                    (((MessageDaoImpl) this.owner)).insertAdapter.insert((List) this.payload);
                    (((MessageDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    roomDatabase18.endTransaction();
                }
                return unit;
            // Handles every kind without its own case, such as 15 or -1, as a List upsert on a
            // UserDaoImpl owner.
            default:
                UserDaoImpl impl3 = (UserDaoImpl) this.owner;
                RoomDatabase roomDatabase3 = impl3.database;
                RoomDatabase roomDatabase4 = impl3.database;
                roomDatabase3.beginTransaction();
                try {
                    (((UserDaoImpl) this.owner)).upsertAdapter.upsert((List) this.payload);
                    (((UserDaoImpl) this.owner)).database.setTransactionSuccessful();
                } finally {
                    roomDatabase4.endTransaction();
                }
                // As in every branch, the upsert becomes visible only when endTransaction commits
                // after setTransactionSuccessful.
                return unit;
        }
    }

    /**
     * The view's cacheComposition setting, which the library keeps private (it defaults to true).
     */
    private static boolean cachesComposition(LottieAnimationView view) {
        try {
            // The field is looked up on LottieAnimationView itself, so a subclass instance still
            // reads the library's own field.
            java.lang.reflect.Field field = LottieAnimationView.class.getDeclaredField("cacheComposition");
            // Required because the field is private; without it, getBoolean throws
            // IllegalAccessException.
            field.setAccessible(true);
            return field.getBoolean(view);
        } catch (ReflectiveOperationException e) {
            // If the field is missing or unreadable, caching is assumed on, and the kind-0 load
            // then uses a cache key.
            return true;
        }
    }

    /**
     * Kind 0 loads a named asset through the view's context; every other kind reads JSON from
     * owner as an InputStream. Both loads are synchronous and block the calling thread. Lottie
     * reports failures inside the returned LottieResult instead of throwing.
     */
    public final LottieResult<LottieComposition> loadComposition() {
        return switch (this.kind) {
            case 0 -> {
                LottieResult<LottieComposition> composition;
                LottieAnimationView view = (LottieAnimationView) this.owner;
                // Stays null unless the view caches compositions.
                String cacheOrNull = null;
                // When the view caches compositions, the load gets a cache key of "asset_" plus payload;
                // "intro.json" gives "asset_intro.json". Otherwise the key passed is null.
                if (cachesComposition(view)) {
                    // The context only serves to open the asset.
                    Context context = ((LottieAnimationView) this.owner).getContext();
                    String str = (String) this.payload;
                    cacheOrNull = "asset_" + str;
                    // The key is derived only from the asset name, so two views loading the same
                    // asset share one cached composition.
                    composition = LottieCompositionFactory.fromAssetSync(context, str, cacheOrNull);
                } else
                    composition = LottieCompositionFactory.fromAssetSync(view.getContext(), (String) this.payload, null);
                yield composition;
            }
            // Kind 1 and any other non-zero kind: owner must be an InputStream and payload is the
            // cache key. A null payload gives an uncached load.
            default -> LottieCompositionFactory.fromJsonInputStreamSync((InputStream) this.owner, (String) this.payload);
        };
    }

    /**
     * The key type depends on the kind: ChatRoomDb for 2, FavoriteDb for 7, FollowerKey for 10,
     * and BlockKey for 13 and any other kind. Callers must cast the wildcard keys themselves.
     */
    public final LinkedHashMap<?, SocialUserDb> queryMappedUsers() {
        switch (this.kind) {
            case 2: {
                FavoriteDaoImpl impl = (FavoriteDaoImpl) this.owner;
                RoomDatabase roomDatabase = impl.database;
                // Kind 2 queries the FavoriteDaoImpl database with the payload query.
                Cursor query = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.payload, false, null);
                try {
                    // Both tables have an "id" column, so indices are resolved per table
                    int[][] resolve =
                            AmbiguousColumnResolver.resolve(query.getColumnNames(), new String[][]{
                                    new String[]{"id"}, new String[]{
                                    "id",
                                    "firstName",
                                    "lastName",
                                    "sex",
                                    "age",
                                    "alias",
                                    "city",
                                    "country",
                                    "profile_path",
                                    "premium",
                                    "hasAvatar",
                                    "croppedAvatar",
                                    "birthDay",
                                    "birthMonth",
                                    "birthYear",
                                    "about",
                                    "relations",
                                    "friendsCount",
                                    "subscribersCount",
                                    "subscriptionsCount",
                                    "nativeCity",
                                    "countOfNewMessages",
                                    "newFavoritedByCount",
                                    "imageCount",
                                    "inSubscriptions",
                                    "inSubscribers",
                                    "inBlockedUsers",
                                    "inFavorites",
                                    "fbId",
                                    "vkId",
                                    "banned"
                            }
                            });
                    // One entry per distinct ChatRoomDb, in order of first appearance.
                    LinkedHashMap<ChatRoomDb, SocialUserDb> result =
                            new LinkedHashMap<>();
                    while (query.moveToNext()) {
                        // resolve[0][0] is the cursor position of the first group's single id.
                        // resolve[1][k] is the position of the k-th name in the second group, for
                        // example resolve[1][0] the user id, resolve[1][9] premium and
                        // resolve[1][30] banned.
                        ChatRoomDb chatRoomDb = new ChatRoomDb(query.getLong(resolve[0][0]));
                        // The same all-null test as the other loops, over the 31 positions
                        // resolved for the user group.
                        if (query.isNull(resolve[1][0]) &&
                                query.isNull(resolve[1][1]) &&
                                query.isNull(resolve[1][2]) &&
                                query.isNull(resolve[1][3]) &&
                                query.isNull(resolve[1][4]) &&
                                query.isNull(resolve[1][5]) &&
                                query.isNull(resolve[1][6]) &&
                                query.isNull(resolve[1][7]) &&
                                query.isNull(resolve[1][8]) &&
                                query.isNull(resolve[1][9]) &&
                                query.isNull(resolve[1][10]) &&
                                query.isNull(resolve[1][11]) &&
                                query.isNull(resolve[1][12]) &&
                                query.isNull(resolve[1][13]) &&
                                query.isNull(resolve[1][14]) &&
                                query.isNull(resolve[1][15]) &&
                                query.isNull(resolve[1][16]) &&
                                query.isNull(resolve[1][17]) &&
                                query.isNull(resolve[1][18]) &&
                                query.isNull(resolve[1][19]) &&
                                query.isNull(resolve[1][20]) &&
                                query.isNull(resolve[1][21]) &&
                                query.isNull(resolve[1][22]) &&
                                query.isNull(resolve[1][23]) &&
                                query.isNull(resolve[1][24]) &&
                                query.isNull(resolve[1][25]) &&
                                query.isNull(resolve[1][26]) &&
                                query.isNull(resolve[1][27]) &&
                                query.isNull(resolve[1][28]) &&
                                query.isNull(resolve[1][29]) && query.isNull(resolve[1][30])) {
                            // An unguarded put, so an unmatched row sets the chat room's value to
                            // null even if an earlier row stored a user for it.
                            result.put(chatRoomDb, null);
                            continue;
                        }
                        // Index k in resolve[1] lines up with the k-th constructor argument, so
                        // the name list above and this argument list must change together.
                        SocialUserDb socialUserDb = new SocialUserDb(query.getLong(resolve[1][0]),
                                query.isNull(resolve[1][1]) ? null : query.getString(resolve[1][1]),
                                query.isNull(resolve[1][2]) ? null : query.getString(resolve[1][2]),
                                query.isNull(resolve[1][3]) ? null : query.getString(resolve[1][3]),
                                query.isNull(resolve[1][4]) ? null : query.getInt(resolve[1][4]),
                                query.isNull(resolve[1][5]) ? null : query.getString(resolve[1][5]),
                                query.isNull(resolve[1][6]) ? null : query.getString(resolve[1][6]),
                                query.isNull(resolve[1][7]) ? null : query.getString(resolve[1][7]),
                                query.isNull(resolve[1][8]) ? null : query.getString(resolve[1][8]),
                                query.getInt(resolve[1][9]) != 0,
                                query.getInt(resolve[1][10]) != 0,
                                query.isNull(resolve[1][11]) ? null : query.getString(resolve[1][11]),
                                query.isNull(resolve[1][12]) ? null : query.getInt(resolve[1][12]),
                                query.isNull(resolve[1][13]) ? null : query.getInt(resolve[1][13]),
                                query.isNull(resolve[1][14]) ? null : query.getInt(resolve[1][14]),
                                query.isNull(resolve[1][15]) ? null : query.getString(resolve[1][15]),
                                query.isNull(resolve[1][16]) ? null : query.getString(resolve[1][16]),
                                query.getInt(resolve[1][17]),
                                query.getInt(resolve[1][18]),
                                query.getInt(resolve[1][19]),
                                query.isNull(resolve[1][20]) ? null : query.getString(resolve[1][20]),
                                query.getInt(resolve[1][21]),
                                query.getInt(resolve[1][22]),
                                query.getInt(resolve[1][23]),
                                query.getInt(resolve[1][24]) != 0,
                                query.getInt(resolve[1][25]) != 0,
                                query.getInt(resolve[1][26]) != 0,
                                query.getInt(resolve[1][27]) != 0,
                                query.isNull(resolve[1][28]) ? null : query.getString(resolve[1][28]),
                                query.isNull(resolve[1][29]) ? null : query.getString(resolve[1][29]),
                                query.isNull(resolve[1][30]) ? null
                                        : Boolean.valueOf(query.getInt(resolve[1][30]) != 0));
                        // The first user per chat room is kept, and later matching rows are
                        // ignored.
                        if (!result.containsKey(chatRoomDb)) result.put(chatRoomDb, socialUserDb);
                    }
                    // The result is never null and is empty when the query returns no rows.
                    return result;
                } finally {
                    query.close();
                }
            }
            // Kinds 7 and 10 use fixed column names because their key and user columns carry
            // distinct names.
            case 7:
                return queryRequestUsers();
            case 10:
                return queryTargetUsers();
            // Reached by kind 13 and by any kind without a case here, all of which need a
            // FollowingsDaoImpl owner and a RoomSQLiteQuery payload.
            default:
                return queryBlockedUsers();
        }
    }

    /**
     * Kinds 0 and 1 return a CompositionResult. Kinds 2, 7, 10 and 13 return a LinkedHashMap keyed
     * by the row key. Every other kind performs a write and returns Unit.INSTANCE.
     * Exceptions from the work reach the caller of call() unchanged.
     */
    @Override
    public final Object call() {
        // Returned for every write kind in place of runWrite's own return value.
        Unit unit = Unit.INSTANCE;
        return switch (this.kind) {
            // Kinds 0 and 1 share loadComposition, which splits them itself into the asset load
            // and the stream load.
            case 0 -> loadComposition();
            case 1 -> loadComposition();
            // The query kinds return the map built by queryMappedUsers.
            case 2 -> queryMappedUsers();
            // Write kinds call runWrite and return Unit, so a caller can tell a write from a query
            // by the result type.
            case 3 -> {
                runWrite();
                yield unit;
            }
            case 4 -> {
                runWrite();
                yield unit;
            }
            case 5 -> {
                runWrite();
                yield unit;
            }
            case 6 -> {
                runWrite();
                yield unit;
            }
            // Kind 7 goes to the FavoriteDb-keyed mapping.
            case 7 -> queryMappedUsers();
            case 8 -> {
                runWrite();
                yield unit;
            }
            case 9 -> {
                runWrite();
                yield unit;
            }
            // Kind 10 goes to the FollowerKey-keyed mapping.
            case 10 -> queryMappedUsers();
            case 11 -> {
                runWrite();
                yield unit;
            }
            case 12 -> {
                runWrite();
                yield unit;
            }
            // Kind 13 goes to the BlockKey mapping through queryMappedUsers' default branch.
            case 13 -> queryMappedUsers();
            // Kind 14 is the only write that inserts messages.
            case 14 -> {
                runWrite();
                yield unit;
            }
            // Any unlisted kind runs runWrite's default, a UserDaoImpl list upsert.
            default -> {
                runWrite();
                yield unit;
            }
        };
    }

    /**
     * Runs only when the garbage collector finalizes the task, at no fixed time. For the four
     * query kinds it releases the RoomSQLiteQuery payload, so the query can be used for repeated
     * call()s until then.
     */
    @Override
    public final void finalize() throws java.lang.Throwable {
        switch (this.kind) {
            // Kinds 2, 7, 10 and 13 are the kinds whose payload is a RoomSQLiteQuery.
            case 2:
                ((RoomSQLiteQuery) this.payload).release();
                // The query branches return before super.finalize; only the other kinds fall
                // through to it.
                return;
            case 7:
                ((RoomSQLiteQuery) this.payload).release();
                return;
            case 10:
                ((RoomSQLiteQuery) this.payload).release();
                return;
            case 13:
                ((RoomSQLiteQuery) this.payload).release();
                return;
        }
        // For non-query kinds this invokes Object's finalize, which does nothing.
        super.finalize();
    }
}
