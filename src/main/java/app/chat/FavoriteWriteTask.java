package app.chat;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import db.ChatRoomDb;

import java.util.concurrent.Callable;

/**
 * Wraps one chat-room write as a Callable. The result is always Unit.INSTANCE, so callers
 * learn of a failure only through a thrown exception.
 */
public final class FavoriteWriteTask implements Callable {
    public final int kind;

    public final FavoriteDaoImpl dao;

    public final ChatRoomDb entity;

    public FavoriteWriteTask(final FavoriteDaoImpl dao, final ChatRoomDb entity, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    // Kind 0 hands the entity to the deletion/update adapter, any other kind upserts it.
    public final Unit write() {
        final RoomDatabase __db = dao.__db;
        switch (kind) {
            case 0:  ChatRoomDb _entity = entity;
                // endTransaction in the finally rolls the write back unless
                // setTransactionSuccessful was reached, so a throwing adapter leaves no partial
                // change.
                __db.beginTransaction();
                try {
                    dao.__insertAdapter.handle(_entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            default:  ChatRoomDb _entity_1 = entity;
                __db.beginTransaction();
                try {
                    dao.upsertAdapter.upsert(_entity_1);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
        }
    }

    @Override
    public final Object call() {
        // Both branches only call write(). The kind picks the adapter there, not here.
        switch (kind) {
            case 0:
                write();
                return Unit.INSTANCE;
            default:
                write();
                return Unit.INSTANCE;
        }
    }
}
