/*
 * Deletes every row for one target user from one of three relation tables, picked by kind, and
 * runs the delete as a Callable. call() runs delete(), which takes the dao's shared by-target
 * delete statement, binds the target user, runs it inside a transaction and then releases the
 * statement.
 */
package app.chat;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByTargetCallable implements Callable {
  // 0 favorites, 1 followers, anything else followings
  public final int kind;

  /**
   * Holds one of three dao implementations, cast in delete() by kind. A dao that does not match
   * kind throws ClassCastException.
   */
  public final Object dao;

  public final long targetUser;

  public DeleteByTargetCallable(final Object dao, final long targetUser, final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.targetUser = targetUser;
  }

  public final Unit delete() {
    Unit unit = Unit.INSTANCE;
    int kind = this.kind;
    long targetUser = this.targetUser;
    Object dao = this.dao;
    switch (kind) {
      case 0: {
        FavoritesDaoImpl favoritesDao = (FavoritesDaoImpl) dao;
        // The shared statement is acquired here. The outer finally returns it through release()
        // whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = favoritesDao.deleteByTargetStatement.acquire();
        int _argIndex = 1;
        // Only one placeholder is bound, so the statement's query must filter on the target user
        // alone.
        _stmt.bindLong(_argIndex, targetUser);
        try {
          favoritesDao.database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Reached only if the delete did not throw. Without it, endTransaction rolls the
            // delete back.
            favoritesDao.database.setTransactionSuccessful();
          } finally {
            favoritesDao.database.endTransaction();
          }
        } finally {
          favoritesDao.deleteByTargetStatement.release(_stmt);
        }
        return unit;
      }
      case 1: {
        FollowersDaoImpl followersDao = (FollowersDaoImpl) dao;
        final SupportSQLiteStatement _stmt = followersDao.deleteByTargetStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, targetUser);
        try {
          followersDao.database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            followersDao.database.setTransactionSuccessful();
          } finally {
            followersDao.database.endTransaction();
          }
        } finally {
          followersDao.deleteByTargetStatement.release(_stmt);
        }
        return unit;
      }
      // Any kind other than 0 or 1, for example 2 or -1, deletes through the followings dao.
      default: {
        FollowingsDaoImpl followingsDao = (FollowingsDaoImpl) dao;
        final SupportSQLiteStatement _stmt = followingsDao.deleteByTargetStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, targetUser);
        try {
          followingsDao.database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            followingsDao.database.setTransactionSuccessful();
          } finally {
            followingsDao.database.endTransaction();
          }
        } finally {
          followingsDao.deleteByTargetStatement.release(_stmt);
        }
        return unit;
      }
    }
  }

  @Override
  public final Object call() {
    int kind = this.kind;
    Unit unit = Unit.INSTANCE;
    switch (kind) {
      case 0: {
        delete();
        return unit;
      }
      case 1: {
        delete();
        return unit;
      }
      default: {
        delete();
        return unit;
      }
    }
  }
}
