/*
 * Inserts one entity into whichever table kind selects: 0 chat_rooms, 1 favorites, 2 followers, 3
 * followings, and any other value users. createQuery and bind switch on the same kind, and bind
 * casts its argument to the entity type that kind expects, so passing an object of another type
 * fails with ClassCastException. Each statement is a plain INSERT, so a row that breaks a
 * uniqueness constraint makes the insert fail rather than replace an existing row.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import db.BlockKey;
import db.ChatRoomDb;
import db.FavoriteDb;
import db.FollowerKey;
import db.SocialUserDb;

public final class MultiTableInsertAdapter extends EntityInsertionAdapter<Object> {
    // Selects the table this adapter inserts into
    public final int kind;
    public final Object value;

    /**
     * The constructor only stores its arguments; the database is handed to Room's base adapter.
     */
    public MultiTableInsertAdapter(Object value, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // A single placeholder for the room id.
                return "INSERT INTO `chat_rooms` (`id`) VALUES (?)";
            case 1:
                // favorites, followers and followings share the same two-column layout of
                // request_id then target_user.
                return "INSERT INTO `favorites` (`request_id`,`target_user`) VALUES (?,?)";
            case 2:
                return "INSERT INTO `followers` (`request_id`,`target_user`) VALUES (?,?)";
            case 3:
                return "INSERT INTO `followings` (`request_id`,`target_user`) VALUES (?,?)";
            default:
                // The users column list and the 31 placeholders are positional: column n takes the
                // value bound at index n in bind, so adding or reordering a column means changing
                // the list, the placeholder count and every later bind index together.
                return "INSERT INTO `users` (`id`,`firstName`,`lastName`,`sex`,`age`,`alias`,`city`,`country`,`profile_path`,`premium`,`hasAvatar`,`croppedAvatar`,`birthDay`,`birthMonth`,`birthYear`,`about`,`relations`,`friendsCount`,`subscribersCount`,`subscriptionsCount`,`nativeCity`,`countOfNewMessages`,`newFavoritedByCount`,`imageCount`,`inSubscriptions`,`inSubscribers`,`inBlockedUsers`,`inFavorites`,`fbId`,`vkId`,`banned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (this.kind) {
            case 0:
                statement.bindLong(1, ((ChatRoomDb) value).chatRoomId);
                return;
            case 1:
                // favoriteId fills the request_id column and targetUser fills target_user.
                statement.bindLong(1, ((FavoriteDb) value).favoriteId);
                statement.bindLong(2, ((FavoriteDb) value).targetUser);
                return;
            case 2:
                // requestId and targetUser go to parameters 1 and 2 in that order, matching the
                // column list.
                statement.bindLong(1, ((FollowerKey) value).requestId);
                statement.bindLong(2, ((FollowerKey) value).targetUser);
                return;
            case 3:
                // This branch casts to BlockKey, not FollowerKey, so a followings insert needs a
                // BlockKey.
                statement.bindLong(1, ((BlockKey) value).requestId);
                statement.bindLong(2, ((BlockKey) value).targetUser);
                return;
            default:
                // Parameter 1 is the user id; parameters 2 through 31 follow the column list in
                // order.
                statement.bindLong(1, ((SocialUserDb) value).id);
                // Each nullable String field is bound as SQL NULL when absent, since bindString is
                // never given null.
                String firstName = ((SocialUserDb) value).firstName;
                if (firstName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, firstName);
                }
                String lastName = ((SocialUserDb) value).lastName;
                if (lastName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, lastName);
                }
                String sex = ((SocialUserDb) value).sex;
                if (sex == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, sex);
                }
                // Nullable Integer fields are unboxed and widened to long only when present; a
                // null age becomes SQL NULL, never 0.
                Integer age = ((SocialUserDb) value).age;
                if (age == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, age.intValue());
                }
                String alias = ((SocialUserDb) value).alias;
                if (alias == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, alias);
                }
                String city = ((SocialUserDb) value).city;
                if (city == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, city);
                }
                String country = ((SocialUserDb) value).country;
                if (country == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, country);
                }
                String profilePath = ((SocialUserDb) value).profilePath;
                if (profilePath == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, profilePath);
                }
                // Primitive booleans become 1 or 0.
                statement.bindLong(10, ((SocialUserDb) value).premium ? 1L : 0L);
                statement.bindLong(11, ((SocialUserDb) value).hasAvatar ? 1L : 0L);
                String croppedAvatar = ((SocialUserDb) value).croppedAvatar;
                if (croppedAvatar == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, croppedAvatar);
                }
                Integer birthDay = ((SocialUserDb) value).birthDay;
                if (birthDay == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, birthDay.intValue());
                }
                Integer birthMonth = ((SocialUserDb) value).birthMonth;
                if (birthMonth == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, birthMonth.intValue());
                }
                Integer birthYear = ((SocialUserDb) value).birthYear;
                if (birthYear == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, birthYear.intValue());
                }
                String about = ((SocialUserDb) value).about;
                if (about == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, about);
                }
                String relations = ((SocialUserDb) value).relations;
                if (relations == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, relations);
                }
                // The three counters are bound directly with no null check.
                statement.bindLong(18, ((SocialUserDb) value).friendsCount);
                statement.bindLong(19, ((SocialUserDb) value).subscribersCount);
                statement.bindLong(20, ((SocialUserDb) value).subscriptionsCount);
                // nativeCity sits between the counters and countOfNewMessages, at index 21.
                String nativeCity = ((SocialUserDb) value).nativeCity;
                if (nativeCity == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, nativeCity);
                }
                // Field names differ from column names here: newMessagesCount goes to
                // countOfNewMessages and newFavoritedYouCount to newFavoritedByCount, matched only
                // by position.
                statement.bindLong(22, ((SocialUserDb) value).newMessagesCount);
                statement.bindLong(23, ((SocialUserDb) value).newFavoritedYouCount);
                statement.bindLong(24, ((SocialUserDb) value).imageCount);
                statement.bindLong(25, ((SocialUserDb) value).inSubscriptions ? 1L : 0L);
                statement.bindLong(26, ((SocialUserDb) value).inSubscribers ? 1L : 0L);
                statement.bindLong(27, ((SocialUserDb) value).inBlockedUsers ? 1L : 0L);
                statement.bindLong(28, ((SocialUserDb) value).inFavorites ? 1L : 0L);
                // fbId and vkId are stored as text.
                String fbId = ((SocialUserDb) value).fbId;
                if (fbId == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, fbId);
                }
                String vkId = ((SocialUserDb) value).vkId;
                if (vkId == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, vkId);
                }
                // banned is three-state: null binds SQL NULL, true binds 1 and false binds 0, so a
                // missing value stays distinct from false.
                Boolean banned = ((SocialUserDb) value).banned;
                // The Boolean is first mapped to an Integer so that null survives the conversion.
                Integer valueOf = banned != null ? Integer.valueOf(banned.booleanValue() ? 1 : 0) : null;
                if (valueOf == null) {
                    statement.bindNull(31);
                    // Each path returns right after binding parameter 31, the last one.
                    return;
                } else {
                    statement.bindLong(31, valueOf.intValue());
                    return;
                }
        }
    }
}
