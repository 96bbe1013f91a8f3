/*
 * Deletes the rows that match both a request id and a target user from one of three relation
 * tables, picked by kind, and runs the delete as a Callable. The constructor stores the dao and
 * both ids. call() runs delete(), which takes the dao's shared request-and-target delete
 * statement, binds the two ids, runs it inside a database transaction and hands the statement
 * back.
 */
package app.chat;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByRequestAndTargetCallable implements Callable {
  // 0 favorites, 1 followers, anything else followings
  public final int kind;

  /**
   * Typed as Object because it holds one of three dao implementations. delete() casts it by kind,
   * so kind 1 paired with a FavoritesDaoImpl throws ClassCastException.
   */
  public final Object dao;

  public final long requestId;

  public final long targetUser;

  public DeleteByRequestAndTargetCallable(final Object dao, final long requestId,
      final long targetUser, final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.requestId = requestId;
    this.targetUser = targetUser;
  }

  public final Unit delete() {
    Unit unit = Unit.INSTANCE;
    int kind = this.kind;
    long targetUser = this.targetUser;
    long requestId = this.requestId;
    Object dao = this.dao;
    switch (kind) {
      case 0: {
        FavoritesDaoImpl favoritesDao = (FavoritesDaoImpl) dao;
        // acquire() hands out the statement that the dao shares. The outer finally must give it
        // back through release(), even when the delete throws.
        final SupportSQLiteStatement _stmt = favoritesDao.deleteByRequestAndTargetStatement.acquire();
        int _argIndex = 1;
        // Index 1 takes the request id and index 2 the target user. This order must match the
        // order of the placeholders in the statement's query.
        _stmt.bindLong(_argIndex, requestId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, targetUser);
        try {
          favoritesDao.database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Marks the transaction for commit. If executeUpdateDelete throws, this line is
            // skipped and endTransaction rolls the delete back.
            favoritesDao.database.setTransactionSuccessful();
          } finally {
            favoritesDao.database.endTransaction();
          }
        } finally {
          favoritesDao.deleteByRequestAndTargetStatement.release(_stmt);
        }
        return unit;
      }
      case 1: {
        FollowersDaoImpl followersDao = (FollowersDaoImpl) dao;
        final SupportSQLiteStatement _stmt = followersDao.deleteByRequestAndTargetStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, requestId);
        _argIndex = 2;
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
          followersDao.deleteByRequestAndTargetStatement.release(_stmt);
        }
        return unit;
      }
      // Every kind other than 0 or 1 lands here, so kind 7, for example, deletes through the
      // followings dao.
      default: {
        FollowingsDaoImpl followingsDao = (FollowingsDaoImpl) dao;
        final SupportSQLiteStatement _stmt = followingsDao.deleteByRequestAndTargetStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, requestId);
        _argIndex = 2;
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
          followingsDao.deleteByRequestAndTargetStatement.release(_stmt);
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
