/*
 * Writes one MessageDb entity through a MessageDaoImpl inside a single transaction, as a Callable
 * that returns Unit. Kind 0 passes the entity to the dao's delete-or-update adapter, and any other
 * kind passes it to the upsert adapter. In both cases the write commits only if the adapter call
 * returns without throwing.
 */
package app.chat;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import db.MessageDb;

import java.util.concurrent.Callable;

public final class RelationUpsertCallable implements Callable {
  // 0 runs the delete/update adapter, anything else the upsert adapter
  public final int kind;

  public final MessageDaoImpl dao;

  public final MessageDb entity;

  public RelationUpsertCallable(final MessageDaoImpl dao, final MessageDb entity, final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.entity = entity;
  }

  public final Unit write() {
    Unit unit = Unit.INSTANCE;
    int kind = this.kind;
    MessageDb entity = this.entity;
    MessageDaoImpl dao = this.dao;
    switch (kind) {
      case 0: {
        RoomDatabase database = dao.database;
        // The transaction is opened before the try, so endTransaction runs only for a transaction
        // that was begun. If handle throws, setTransactionSuccessful is skipped and the write
        // rolls back.
        database.beginTransaction();
        try {
          dao.deleteOrUpdateAdapter.handle(entity);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return unit;
      }
      default: {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
          dao.upsertAdapter.upsert(entity);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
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
        write();
        return unit;
      }
      default: {
        write();
        return unit;
      }
    }
  }
}
