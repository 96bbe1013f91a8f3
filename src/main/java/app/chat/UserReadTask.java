/*
 * Runs a prepared Room query against the user DAO's database and turns the first result row into
 * one SocialUserDb, or null when no row matches. A caller builds the task from a UserDaoImpl,
 * whose __db supplies the connection, and a RoomSQLiteQuery, then submits it as a Callable; call()
 * delegates to read(). Both kinds map the same 31 columns in the same way and differ only in when
 * the query is released. The cursor is closed on every path, including a thrown exception.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import db.SocialUserDb;

import java.util.concurrent.Callable;

/**
 * A raw Callable: call() returns Object, so callers cast the result to SocialUserDb and must
 * handle null for an empty result.
 */
public final class UserReadTask implements Callable {
    /**
     * Chooses the release policy only; 0 is one policy, and every other value, negative or
     * positive, gets the other.
     */
    public final int kind;

    /**
     * Only its __db field is used, as the database every read runs against.
     */
    public final UserDaoImpl dao;

    /**
     * The prepared statement with its bound arguments; the task binds nothing itself, it only
     * executes the query and, depending on kind, releases it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three references as given, with no null checks; nothing runs until call().
     */
    public UserReadTask(final UserDaoImpl dao, final RoomSQLiteQuery query, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Kind 0 keeps its query for reuse and releases it in finalize(); other kinds release it after one read.
    public final SocialUserDb read() {
        // Both branches carry identical column lookups and row mapping, so a change to the shape
        // of SocialUserDb must be made in each, or the two kinds will build different objects from
        // the same row.
        switch (kind) {
            // The query runs synchronously on whichever thread calls call(); false requests no
            // copy of the cursor and null supplies no cancellation signal, so a started read
            // cannot be cancelled through this call.
            case 0:     final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    // All 31 column indices are resolved by name before the cursor moves;
                    // getColumnIndexOrThrow throws if a name is absent from the result set, so a
                    // query that leaves out even one of these columns fails here even when it
                    // matches no rows, and the finally block still closes the cursor.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    // profile_path is the one lookup written in snake_case; the string must equal
                    // the result column's name, not the Java field's.
                    final int _cursorIndexOfProfilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_path");
                    final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                    final int _cursorIndexOfHasAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAvatar");
                    final int _cursorIndexOfCroppedAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "croppedAvatar");
                    final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
                    final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "birthMonth");
                    final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
                    final int _cursorIndexOfFriendsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "friendsCount");
                    final int _cursorIndexOfSubscribersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribersCount");
                    final int _cursorIndexOfSubscriptionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionsCount");
                    final int _cursorIndexOfNativeCity = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeCity");
                    final int _cursorIndexOfCountOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "countOfNewMessages");
                    final int _cursorIndexOfNewFavoritedByCount = CursorUtil.getColumnIndexOrThrow(_cursor, "newFavoritedByCount");
                    final int _cursorIndexOfImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "imageCount");
                    final int _cursorIndexOfInSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "inSubscriptions");
                    final int _cursorIndexOfInSubscribers = CursorUtil.getColumnIndexOrThrow(_cursor, "inSubscribers");
                    final int _cursorIndexOfInBlockedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "inBlockedUsers");
                    final int _cursorIndexOfInFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "inFavorites");
                    final int _cursorIndexOfFbId = CursorUtil.getColumnIndexOrThrow(_cursor, "fbId");
                    final int _cursorIndexOfVkId = CursorUtil.getColumnIndexOrThrow(_cursor, "vkId");
                    final int _cursorIndexOfBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "banned");
                    // Declared final without a value so the compiler checks that both the row
                    // branch and the no-row branch assign it exactly once.
                    final SocialUserDb _result;
                    // moveToFirst is false for an empty result, which leads to null; if the query
                    // matches several rows, only the first in cursor order is read and the rest
                    // are ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        // id is read as a primitive long with no isNull check, unlike the text and
                        // Integer columns below.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFirstName;
                        // Nullable text columns follow one pattern, isNull first and getString
                        // only otherwise, so a SQL NULL is mapped to a Java null explicitly.
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpSex;
                        if (_cursor.isNull(_cursorIndexOfSex)) {
                            _tmpSex = null;
                        } else {
                            _tmpSex = _cursor.getString(_cursorIndexOfSex);
                        }
                        // age is boxed: the isNull check lets a missing age reach SocialUserDb as
                        // null instead of 0, and a stored value is autoboxed from getInt.
                        final Integer _tmpAge;
                        if (_cursor.isNull(_cursorIndexOfAge)) {
                            _tmpAge = null;
                        } else {
                            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        }
                        final String _tmpAlias;
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProfilePath;
                        if (_cursor.isNull(_cursorIndexOfProfilePath)) {
                            _tmpProfilePath = null;
                        } else {
                            _tmpProfilePath = _cursor.getString(_cursorIndexOfProfilePath);
                        }
                        // premium and hasAvatar are stored as integers and turned into primitive
                        // booleans by != 0; there is no null check, so the mapping has no null
                        // result for them.
                        final boolean _tmpPremium;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPremium);
                        _tmpPremium = _tmp != 0;
                        final boolean _tmpHasAvatar;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasAvatar);
                        _tmpHasAvatar = _tmp_1 != 0;
                        final String _tmpCroppedAvatar;
                        if (_cursor.isNull(_cursorIndexOfCroppedAvatar)) {
                            _tmpCroppedAvatar = null;
                        } else {
                            _tmpCroppedAvatar = _cursor.getString(_cursorIndexOfCroppedAvatar);
                        }
                        // The three birth parts are checked for NULL independently, so
                        // SocialUserDb receives each one as its own Integer or null regardless of
                        // the other two.
                        final Integer _tmpBirthDay;
                        if (_cursor.isNull(_cursorIndexOfBirthDay)) {
                            _tmpBirthDay = null;
                        } else {
                            _tmpBirthDay = _cursor.getInt(_cursorIndexOfBirthDay);
                        }
                        final Integer _tmpBirthMonth;
                        if (_cursor.isNull(_cursorIndexOfBirthMonth)) {
                            _tmpBirthMonth = null;
                        } else {
                            _tmpBirthMonth = _cursor.getInt(_cursorIndexOfBirthMonth);
                        }
                        final Integer _tmpBirthYear;
                        if (_cursor.isNull(_cursorIndexOfBirthYear)) {
                            _tmpBirthYear = null;
                        } else {
                            _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpRelations;
                        if (_cursor.isNull(_cursorIndexOfRelations)) {
                            _tmpRelations = null;
                        } else {
                            _tmpRelations = _cursor.getString(_cursorIndexOfRelations);
                        }
                        // The three social counts and, below, the message, favorite and image
                        // counts are primitive ints read with no isNull check; their values pass
                        // through unchanged with no range check, so a negative stored count stays
                        // negative.
                        final int _tmpFriendsCount;
                        _tmpFriendsCount = _cursor.getInt(_cursorIndexOfFriendsCount);
                        final int _tmpSubscribersCount;
                        _tmpSubscribersCount = _cursor.getInt(_cursorIndexOfSubscribersCount);
                        final int _tmpSubscriptionsCount;
                        _tmpSubscriptionsCount = _cursor.getInt(_cursorIndexOfSubscriptionsCount);
                        final String _tmpNativeCity;
                        if (_cursor.isNull(_cursorIndexOfNativeCity)) {
                            _tmpNativeCity = null;
                        } else {
                            _tmpNativeCity = _cursor.getString(_cursorIndexOfNativeCity);
                        }
                        // countOfNewMessages and newFavoritedByCount are read from this user row
                        // itself, so they hold whatever was last stored there; nothing here
                        // recomputes them from the messages or favorites tables.
                        final int _tmpCountOfNewMessages;
                        _tmpCountOfNewMessages = _cursor.getInt(_cursorIndexOfCountOfNewMessages);
                        final int _tmpNewFavoritedByCount;
                        _tmpNewFavoritedByCount = _cursor.getInt(_cursorIndexOfNewFavoritedByCount);
                        final int _tmpImageCount;
                        _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
                        // The four in* flags use the same != 0 rule as premium, and each is read
                        // independently, so a row can mark a user as both in favorites and in
                        // blocked users.
                        final boolean _tmpInSubscriptions;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfInSubscriptions);
                        _tmpInSubscriptions = _tmp_2 != 0;
                        final boolean _tmpInSubscribers;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfInSubscribers);
                        _tmpInSubscribers = _tmp_3 != 0;
                        final boolean _tmpInBlockedUsers;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfInBlockedUsers);
                        _tmpInBlockedUsers = _tmp_4 != 0;
                        final boolean _tmpInFavorites;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfInFavorites);
                        _tmpInFavorites = _tmp_5 != 0;
                        // fbId and vkId are kept as nullable Strings, not numbers, so their text
                        // is passed on unchanged.
                        final String _tmpFbId;
                        if (_cursor.isNull(_cursorIndexOfFbId)) {
                            _tmpFbId = null;
                        } else {
                            _tmpFbId = _cursor.getString(_cursorIndexOfFbId);
                        }
                        final String _tmpVkId;
                        if (_cursor.isNull(_cursorIndexOfVkId)) {
                            _tmpVkId = null;
                        } else {
                            _tmpVkId = _cursor.getString(_cursorIndexOfVkId);
                        }
                        // banned is the only nullable flag: it is read into a boxed Integer first
                        // so that NULL can survive as a third state.
                        final Boolean _tmpBanned;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfBanned)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfBanned);
                        }
                        // The null test must come first: _tmp_6 != 0 unboxes the Integer, which
                        // would throw NullPointerException for a NULL column.
                        _tmpBanned = _tmp_6 == null ? null : _tmp_6 != 0;
                        // Arguments are positional and must follow the parameter order of
                        // SocialUserDb; several neighbours share a type, such as city and country
                        // or the four in* booleans, so a swap would still compile and silently
                        // misplace data.
                        _result = new SocialUserDb(_tmpId,_tmpFirstName,_tmpLastName,_tmpSex,_tmpAge,_tmpAlias,_tmpCity,_tmpCountry,_tmpProfilePath,_tmpPremium,_tmpHasAvatar,_tmpCroppedAvatar,_tmpBirthDay,_tmpBirthMonth,_tmpBirthYear,_tmpAbout,_tmpRelations,_tmpFriendsCount,_tmpSubscribersCount,_tmpSubscriptionsCount,_tmpNativeCity,_tmpCountOfNewMessages,_tmpNewFavoritedByCount,_tmpImageCount,_tmpInSubscriptions,_tmpInSubscribers,_tmpInBlockedUsers,_tmpInFavorites,_tmpFbId,_tmpVkId,_tmpBanned);
                    } else {
                        // No row means no user: the caller gets null, not an exception, and must
                        // test for it.
                        _result = null;
                    }
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed before the value reaches call().
                    return _result;
                } finally {
                    // Closing the cursor frees the result set on every exit path, whether the
                    // mapping returned or a column lookup threw.
                    _cursor.close();
                }
            // Any kind other than 0 lands here, with the same query, lookups and mapping as above
            // and the release added to the finally block.
            default:     final Cursor _cursor_1 = DBUtil.query(dao.__db, query, false, null);
                try {
                    // Column indices are looked up afresh on every read rather than cached in
                    // fields, so each call makes 31 name lookups and never reuses an index from a
                    // different result set.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor_1, "firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor_1, "lastName");
                    final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor_1, "sex");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor_1, "age");
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor_1, "alias");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor_1, "city");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor_1, "country");
                    final int _cursorIndexOfProfilePath = CursorUtil.getColumnIndexOrThrow(_cursor_1, "profile_path");
                    final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor_1, "premium");
                    final int _cursorIndexOfHasAvatar = CursorUtil.getColumnIndexOrThrow(_cursor_1, "hasAvatar");
                    final int _cursorIndexOfCroppedAvatar = CursorUtil.getColumnIndexOrThrow(_cursor_1, "croppedAvatar");
                    final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor_1, "birthDay");
                    final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor_1, "birthMonth");
                    final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor_1, "birthYear");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor_1, "about");
                    final int _cursorIndexOfRelations = CursorUtil.getColumnIndexOrThrow(_cursor_1, "relations");
                    final int _cursorIndexOfFriendsCount = CursorUtil.getColumnIndexOrThrow(_cursor_1, "friendsCount");
                    final int _cursorIndexOfSubscribersCount = CursorUtil.getColumnIndexOrThrow(_cursor_1, "subscribersCount");
                    final int _cursorIndexOfSubscriptionsCount = CursorUtil.getColumnIndexOrThrow(_cursor_1, "subscriptionsCount");
                    final int _cursorIndexOfNativeCity = CursorUtil.getColumnIndexOrThrow(_cursor_1, "nativeCity");
                    final int _cursorIndexOfCountOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor_1, "countOfNewMessages");
                    final int _cursorIndexOfNewFavoritedByCount = CursorUtil.getColumnIndexOrThrow(_cursor_1, "newFavoritedByCount");
                    final int _cursorIndexOfImageCount = CursorUtil.getColumnIndexOrThrow(_cursor_1, "imageCount");
                    final int _cursorIndexOfInSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor_1, "inSubscriptions");
                    final int _cursorIndexOfInSubscribers = CursorUtil.getColumnIndexOrThrow(_cursor_1, "inSubscribers");
                    final int _cursorIndexOfInBlockedUsers = CursorUtil.getColumnIndexOrThrow(_cursor_1, "inBlockedUsers");
                    final int _cursorIndexOfInFavorites = CursorUtil.getColumnIndexOrThrow(_cursor_1, "inFavorites");
                    final int _cursorIndexOfFbId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "fbId");
                    final int _cursorIndexOfVkId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "vkId");
                    final int _cursorIndexOfBanned = CursorUtil.getColumnIndexOrThrow(_cursor_1, "banned");
                    final SocialUserDb _result_1;
                    // Example: if the query matches nothing, moveToFirst returns false, _result_1
                    // becomes null and call() returns null without building a SocialUserDb.
                    if (_cursor_1.moveToFirst()) {
                        final long _tmpId_1;
                        // Example: a stored id of 42 yields 42L.
                        _tmpId_1 = _cursor_1.getLong(_cursorIndexOfId);
                        final String _tmpFirstName_1;
                        if (_cursor_1.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName_1 = null;
                        } else {
                            _tmpFirstName_1 = _cursor_1.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName_1;
                        if (_cursor_1.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName_1 = null;
                        } else {
                            _tmpLastName_1 = _cursor_1.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpSex_1;
                        if (_cursor_1.isNull(_cursorIndexOfSex)) {
                            _tmpSex_1 = null;
                        } else {
                            _tmpSex_1 = _cursor_1.getString(_cursorIndexOfSex);
                        }
                        final Integer _tmpAge_1;
                        if (_cursor_1.isNull(_cursorIndexOfAge)) {
                            _tmpAge_1 = null;
                        } else {
                            // Example: an age of 30 is read by getInt and autoboxed to Integer 30;
                            // a NULL age gives null, never 0.
                            _tmpAge_1 = _cursor_1.getInt(_cursorIndexOfAge);
                        }
                        final String _tmpAlias_1;
                        if (_cursor_1.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias_1 = null;
                        } else {
                            _tmpAlias_1 = _cursor_1.getString(_cursorIndexOfAlias);
                        }
                        final String _tmpCity_1;
                        if (_cursor_1.isNull(_cursorIndexOfCity)) {
                            _tmpCity_1 = null;
                        } else {
                            _tmpCity_1 = _cursor_1.getString(_cursorIndexOfCity);
                        }
                        final String _tmpCountry_1;
                        if (_cursor_1.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry_1 = null;
                        } else {
                            _tmpCountry_1 = _cursor_1.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProfilePath_1;
                        if (_cursor_1.isNull(_cursorIndexOfProfilePath)) {
                            _tmpProfilePath_1 = null;
                        } else {
                            _tmpProfilePath_1 = _cursor_1.getString(_cursorIndexOfProfilePath);
                        }
                        final boolean _tmpPremium_1;
                        final int _tmp_7;
                        // Example for premium: a stored 1 gives true, 0 gives false, and any other
                        // integer, such as 2 or -1, also gives true, because only zero maps to
                        // false.
                        _tmp_7 = _cursor_1.getInt(_cursorIndexOfPremium);
                        _tmpPremium_1 = _tmp_7 != 0;
                        final boolean _tmpHasAvatar_1;
                        final int _tmp_8;
                        _tmp_8 = _cursor_1.getInt(_cursorIndexOfHasAvatar);
                        _tmpHasAvatar_1 = _tmp_8 != 0;
                        final String _tmpCroppedAvatar_1;
                        if (_cursor_1.isNull(_cursorIndexOfCroppedAvatar)) {
                            _tmpCroppedAvatar_1 = null;
                        } else {
                            _tmpCroppedAvatar_1 = _cursor_1.getString(_cursorIndexOfCroppedAvatar);
                        }
                        final Integer _tmpBirthDay_1;
                        if (_cursor_1.isNull(_cursorIndexOfBirthDay)) {
                            _tmpBirthDay_1 = null;
                        } else {
                            _tmpBirthDay_1 = _cursor_1.getInt(_cursorIndexOfBirthDay);
                        }
                        final Integer _tmpBirthMonth_1;
                        if (_cursor_1.isNull(_cursorIndexOfBirthMonth)) {
                            _tmpBirthMonth_1 = null;
                        } else {
                            _tmpBirthMonth_1 = _cursor_1.getInt(_cursorIndexOfBirthMonth);
                        }
                        final Integer _tmpBirthYear_1;
                        if (_cursor_1.isNull(_cursorIndexOfBirthYear)) {
                            _tmpBirthYear_1 = null;
                        } else {
                            // Example: a row with birthDay 7, birthMonth 3 and a NULL birthYear
                            // yields the Integers 7 and 3 and a null year.
                            _tmpBirthYear_1 = _cursor_1.getInt(_cursorIndexOfBirthYear);
                        }
                        final String _tmpAbout_1;
                        if (_cursor_1.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout_1 = null;
                        } else {
                            _tmpAbout_1 = _cursor_1.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpRelations_1;
                        if (_cursor_1.isNull(_cursorIndexOfRelations)) {
                            _tmpRelations_1 = null;
                        } else {
                            _tmpRelations_1 = _cursor_1.getString(_cursorIndexOfRelations);
                        }
                        final int _tmpFriendsCount_1;
                        // Example: a friendsCount of 120 is read as int 120 and passed on as is;
                        // no upper or lower bound is applied.
                        _tmpFriendsCount_1 = _cursor_1.getInt(_cursorIndexOfFriendsCount);
                        final int _tmpSubscribersCount_1;
                        _tmpSubscribersCount_1 = _cursor_1.getInt(_cursorIndexOfSubscribersCount);
                        final int _tmpSubscriptionsCount_1;
                        _tmpSubscriptionsCount_1 = _cursor_1.getInt(_cursorIndexOfSubscriptionsCount);
                        final String _tmpNativeCity_1;
                        if (_cursor_1.isNull(_cursorIndexOfNativeCity)) {
                            _tmpNativeCity_1 = null;
                        } else {
                            _tmpNativeCity_1 = _cursor_1.getString(_cursorIndexOfNativeCity);
                        }
                        final int _tmpCountOfNewMessages_1;
                        _tmpCountOfNewMessages_1 = _cursor_1.getInt(_cursorIndexOfCountOfNewMessages);
                        final int _tmpNewFavoritedByCount_1;
                        _tmpNewFavoritedByCount_1 = _cursor_1.getInt(_cursorIndexOfNewFavoritedByCount);
                        final int _tmpImageCount_1;
                        _tmpImageCount_1 = _cursor_1.getInt(_cursorIndexOfImageCount);
                        final boolean _tmpInSubscriptions_1;
                        final int _tmp_9;
                        _tmp_9 = _cursor_1.getInt(_cursorIndexOfInSubscriptions);
                        _tmpInSubscriptions_1 = _tmp_9 != 0;
                        final boolean _tmpInSubscribers_1;
                        final int _tmp_10;
                        _tmp_10 = _cursor_1.getInt(_cursorIndexOfInSubscribers);
                        _tmpInSubscribers_1 = _tmp_10 != 0;
                        final boolean _tmpInBlockedUsers_1;
                        final int _tmp_11;
                        _tmp_11 = _cursor_1.getInt(_cursorIndexOfInBlockedUsers);
                        _tmpInBlockedUsers_1 = _tmp_11 != 0;
                        final boolean _tmpInFavorites_1;
                        final int _tmp_12;
                        _tmp_12 = _cursor_1.getInt(_cursorIndexOfInFavorites);
                        _tmpInFavorites_1 = _tmp_12 != 0;
                        final String _tmpFbId_1;
                        if (_cursor_1.isNull(_cursorIndexOfFbId)) {
                            _tmpFbId_1 = null;
                        } else {
                            _tmpFbId_1 = _cursor_1.getString(_cursorIndexOfFbId);
                        }
                        final String _tmpVkId_1;
                        if (_cursor_1.isNull(_cursorIndexOfVkId)) {
                            _tmpVkId_1 = null;
                        } else {
                            _tmpVkId_1 = _cursor_1.getString(_cursorIndexOfVkId);
                        }
                        final Boolean _tmpBanned_1;
                        final Integer _tmp_13;
                        if (_cursor_1.isNull(_cursorIndexOfBanned)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor_1.getInt(_cursorIndexOfBanned);
                        }
                        // Example for banned: NULL gives null, 0 gives Boolean false and 3 gives
                        // true; the conditional checks for null before unboxing, so the NULL case
                        // does not throw.
                        _tmpBanned_1 = _tmp_13 == null ? null : _tmp_13 != 0;
                        // Uses the same positional order as the kind 0 construction; the two calls
                        // have to be kept in step when a field is added or moved.
                        _result_1 = new SocialUserDb(_tmpId_1,_tmpFirstName_1,_tmpLastName_1,_tmpSex_1,_tmpAge_1,_tmpAlias_1,_tmpCity_1,_tmpCountry_1,_tmpProfilePath_1,_tmpPremium_1,_tmpHasAvatar_1,_tmpCroppedAvatar_1,_tmpBirthDay_1,_tmpBirthMonth_1,_tmpBirthYear_1,_tmpAbout_1,_tmpRelations_1,_tmpFriendsCount_1,_tmpSubscribersCount_1,_tmpSubscriptionsCount_1,_tmpNativeCity_1,_tmpCountOfNewMessages_1,_tmpNewFavoritedByCount_1,_tmpImageCount_1,_tmpInSubscriptions_1,_tmpInSubscribers_1,_tmpInBlockedUsers_1,_tmpInFavorites_1,_tmpFbId_1,_tmpVkId_1,_tmpBanned_1);
                    } else {
                        _result_1 = null;
                    }
                    // The finally block runs before this value reaches the caller, closing the
                    // cursor and then releasing the query.
                    return _result_1;
                } finally {
                    // The cursor that reads from the query is closed first, so the query is
                    // released only after its result set is freed.
                    _cursor_1.close();
                    // Releasing here ends this task's ownership of the query after a single read.
                    query.release();
                }
        }
    }

    /**
     * Both cases delegate to read() and return its value unchanged, including null when no row
     * matched; any exception from the query or a column lookup propagates to the caller.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return read();
            default:
                return read();
        }
    }

    /**
     * finalize runs only when the garbage collector reclaims the task, at a time the code cannot
     * choose; for kind 0 that is when the query is released, so the query stays held for as long
     * as the task is reachable.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (kind) {
            case 0: {
                // No super.finalize() call on this path; Object.finalize does nothing, so skipping
                // it loses nothing.
                query.release();
                break;
            }
            default: {
                // Non-zero kinds released the query at the end of read(), so this path only defers
                // to Object.finalize.
                super.finalize();
                break;
            }
        }
    }
}
