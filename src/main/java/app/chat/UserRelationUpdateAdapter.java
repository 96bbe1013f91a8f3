/*
 * Builds and binds the UPDATE statements that Room's deletion-or-update adapter runs for four
 * tables: favorites, followers, followings and users, picked by kind. createQuery gives the SQL
 * text and bind fills its placeholders from one entity, so for each kind the two must agree on
 * both the count and the order. For the three relation tables, the row is matched by its own
 * request id and target user, so the update writes those columns back with the values they already
 * hold. The dao implementations pass themselves as owner and use kinds 0 to 2 as the update half
 * of their upsert adapters.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import db.FavoriteDb;
import db.FollowerKey;
import db.BlockKey;
import db.SocialUserDb;

public final class UserRelationUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  // 0 favorites, 1 followers, 2 followings, anything else users
  public final int kind;

  /**
   * The dao that created this adapter, as passed in by the dao constructors.
   */
  public final Object owner;

  public UserRelationUpdateAdapter(Object owner, RoomDatabase database, int kind) {
    super(database);
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final String createQuery() {
    // Each relation kind has four placeholders, two in SET and two in WHERE. The users query has
    // 32: 31 SET columns plus the id in WHERE.
    switch (kind) {
      case 0:
        return "UPDATE `favorites` SET `request_id` = ?,`target_user` = ? WHERE `request_id` = ? AND `target_user` = ?";
      case 1:
        return "UPDATE `followers` SET `request_id` = ?,`target_user` = ? WHERE `request_id` = ? AND `target_user` = ?";
      case 2:
        return "UPDATE `followings` SET `request_id` = ?,`target_user` = ? WHERE `request_id` = ? AND `target_user` = ?";
      default:
        return "UPDATE `users` SET `id` = ?,`firstName` = ?,`lastName` = ?,`sex` = ?,`age` = ?,`alias` = ?,`city` = ?,`country` = ?,`profile_path` = ?,`premium` = ?,`hasAvatar` = ?,`croppedAvatar` = ?,`birthDay` = ?,`birthMonth` = ?,`birthYear` = ?,`about` = ?,`relations` = ?,`friendsCount` = ?,`subscribersCount` = ?,`subscriptionsCount` = ?,`nativeCity` = ?,`countOfNewMessages` = ?,`newFavoritedByCount` = ?,`imageCount` = ?,`inSubscriptions` = ?,`inSubscribers` = ?,`inBlockedUsers` = ?,`inFavorites` = ?,`fbId` = ?,`vkId` = ?,`banned` = ? WHERE `id` = ?";
    }
  }

  @Override
  public final void bind(final SupportSQLiteStatement __db_stmt, final Object entity) {
    switch (kind) {
      case 0: {
        FavoriteDb favorite = (FavoriteDb) entity;
        // favoriteId fills both request_id slots, 1 and 3, and targetUser fills both target_user
        // slots, 2 and 4. So favoriteId 5 with targetUser 9 binds 5, 9, 5, 9 and matches the row
        // it rewrites.
        __db_stmt.bindLong(1, favorite.favoriteId);
        long targetUser = favorite.targetUser;
        __db_stmt.bindLong(2, targetUser);
        __db_stmt.bindLong(3, favorite.favoriteId);
        __db_stmt.bindLong(4, targetUser);
        return;
      }
      case 1: {
        FollowerKey follower = (FollowerKey) entity;
        // Same layout as favorites: requestId goes into slots 1 and 3 and targetUser into slots 2
        // and 4, so the matched row keeps its key.
        __db_stmt.bindLong(1, follower.requestId);
        long targetUser = follower.targetUser;
        __db_stmt.bindLong(2, targetUser);
        __db_stmt.bindLong(3, follower.requestId);
        __db_stmt.bindLong(4, targetUser);
        return;
      }
      case 2: {
        // The followings kind reads a BlockKey entity, whose requestId and targetUser are bound in
        // the same four-slot pattern.
        BlockKey following = (BlockKey) entity;
        __db_stmt.bindLong(1, following.requestId);
        long targetUser = following.targetUser;
        __db_stmt.bindLong(2, targetUser);
        __db_stmt.bindLong(3, following.requestId);
        __db_stmt.bindLong(4, targetUser);
        return;
      }
      default: {
        SocialUserDb user = (SocialUserDb) entity;
        // Slot 1 sets id and slot 32 repeats it in the WHERE clause, so the matched users row
        // keeps its id.
        __db_stmt.bindLong(1, user.id);
        String firstName = user.firstName;
        // Each nullable column binds SQL NULL when its field is null, and the field's value
        // otherwise.
        if (firstName == null) {
          __db_stmt.bindNull(2);
        } else {
          __db_stmt.bindString(2, firstName);
        }
        String lastName = user.lastName;
        if (lastName == null) {
          __db_stmt.bindNull(3);
        } else {
          __db_stmt.bindString(3, lastName);
        }
        String sex = user.sex;
        if (sex == null) {
          __db_stmt.bindNull(4);
        } else {
          __db_stmt.bindString(4, sex);
        }
        Integer age = user.age;
        if (age == null) {
          __db_stmt.bindNull(5);
        } else {
          // A boxed Integer is unboxed only after the null check, so a null age never reaches
          // intValue().
          __db_stmt.bindLong(5, age.intValue());
        }
        String alias = user.alias;
        if (alias == null) {
          __db_stmt.bindNull(6);
        } else {
          __db_stmt.bindString(6, alias);
        }
        String city = user.city;
        if (city == null) {
          __db_stmt.bindNull(7);
        } else {
          __db_stmt.bindString(7, city);
        }
        String country = user.country;
        if (country == null) {
          __db_stmt.bindNull(8);
        } else {
          __db_stmt.bindString(8, country);
        }
        String profilePath = user.profilePath;
        if (profilePath == null) {
          __db_stmt.bindNull(9);
        } else {
          __db_stmt.bindString(9, profilePath);
        }
        // Booleans are stored as integers, 1 for true and 0 for false.
        __db_stmt.bindLong(10, (long) (user.premium ? 1 : 0));
        __db_stmt.bindLong(11, (long) (user.hasAvatar ? 1 : 0));
        String croppedAvatar = user.croppedAvatar;
        if (croppedAvatar == null) {
          __db_stmt.bindNull(12);
        } else {
          __db_stmt.bindString(12, croppedAvatar);
        }
        Integer birthDay = user.birthDay;
        if (birthDay == null) {
          __db_stmt.bindNull(13);
        } else {
          __db_stmt.bindLong(13, birthDay.intValue());
        }
        Integer birthMonth = user.birthMonth;
        if (birthMonth == null) {
          __db_stmt.bindNull(14);
        } else {
          __db_stmt.bindLong(14, birthMonth.intValue());
        }
        Integer birthYear = user.birthYear;
        if (birthYear == null) {
          __db_stmt.bindNull(15);
        } else {
          __db_stmt.bindLong(15, birthYear.intValue());
        }
        String about = user.about;
        if (about == null) {
          __db_stmt.bindNull(16);
        } else {
          __db_stmt.bindString(16, about);
        }
        String relations = user.relations;
        if (relations == null) {
          __db_stmt.bindNull(17);
        } else {
          __db_stmt.bindString(17, relations);
        }
        // These counts are primitive fields, so they are bound directly with no null check.
        __db_stmt.bindLong(18, user.friendsCount);
        __db_stmt.bindLong(19, user.subscribersCount);
        __db_stmt.bindLong(20, user.subscriptionsCount);
        String nativeCity = user.nativeCity;
        if (nativeCity == null) {
          __db_stmt.bindNull(21);
        } else {
          __db_stmt.bindString(21, nativeCity);
        }
        // The newMessagesCount and newFavoritedYouCount fields fill the countOfNewMessages and
        // newFavoritedByCount columns. The slot numbers, not the names, tie them together.
        __db_stmt.bindLong(22, user.newMessagesCount);
        __db_stmt.bindLong(23, user.newFavoritedYouCount);
        __db_stmt.bindLong(24, user.imageCount);
        __db_stmt.bindLong(25, (long) (user.inSubscriptions ? 1 : 0));
        __db_stmt.bindLong(26, (long) (user.inSubscribers ? 1 : 0));
        __db_stmt.bindLong(27, (long) (user.inBlockedUsers ? 1 : 0));
        __db_stmt.bindLong(28, (long) (user.inFavorites ? 1 : 0));
        String fbId = user.fbId;
        if (fbId == null) {
          __db_stmt.bindNull(29);
        } else {
          __db_stmt.bindString(29, fbId);
        }
        String vkId = user.vkId;
        if (vkId == null) {
          __db_stmt.bindNull(30);
        } else {
          __db_stmt.bindString(30, vkId);
        }
        // banned is a nullable Boolean with three states: null binds NULL, true binds 1 and false
        // binds 0.
        Boolean banned = user.banned;
        Integer bannedValue;
        if (banned == null) {
          bannedValue = null;
        } else {
          bannedValue = banned.booleanValue() ? 1 : 0;
        }
        if (bannedValue == null) {
          __db_stmt.bindNull(31);
        } else {
          __db_stmt.bindLong(31, bannedValue.intValue());
        }
        // The WHERE id is bound last, at slot 32, after all 31 SET values.
        __db_stmt.bindLong(32, user.id);
        return;
      }
    }
  }
}
