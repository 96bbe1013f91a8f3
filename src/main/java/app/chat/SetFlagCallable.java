/*
 * Runs one of the DAO's two shared update statements for a requestId inside its own transaction:
 * kind 0 uses updateReceiverStatement and any other value uses updateFlagStatement. Both bind the
 * deleted flag as parameter 1 and requestId as parameter 2, and call returns Unit so a Kotlin
 * suspend caller can await the write.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SetFlagCallable implements Callable {
    // Selects which prepared statement of the DAO is run
    public final int kind;
    public final MessageDaoImpl dao;
    public final boolean deleted;
    public final long requestId;

    public SetFlagCallable(MessageDaoImpl dao, long requestId, int kind) {
        this.kind = kind;
        this.dao = dao;
        // deleted is fixed at false here, so parameter 1 is always bound as 0.
        this.deleted = false;
        this.requestId = requestId;
    }

    /**
     * Acquires the shared statement, binds it, runs it in a transaction and always releases it;
     * the result is Unit because the affected row count from executeUpdateDelete is dropped.
     */
    public final kotlin.Unit execute() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    SharedSQLiteStatement __preparedStmt = this.dao.updateReceiverStatement;
                    RoomDatabase __db = this.dao.__db;
                    SupportSQLiteStatement __stmt = __preparedStmt.acquire();
                    // Booleans are bound as 1 or 0.
                    __stmt.bindLong(1, this.deleted ? 1L : 0L);
                    __stmt.bindLong(2, this.requestId);
                    try {
                        __db.beginTransaction();
                        try {
                            __stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                        } finally {
                            __db.endTransaction();
                        }
                    } finally {
                        __preparedStmt.release(__stmt);
                    }
                    return unit;
                }
            default:
                {
                    SharedSQLiteStatement __preparedStmt = this.dao.updateFlagStatement;
                    RoomDatabase __db = this.dao.__db;
                    SupportSQLiteStatement __stmt = __preparedStmt.acquire();
                    __stmt.bindLong(1, this.deleted ? 1L : 0L);
                    __stmt.bindLong(2, this.requestId);
                    try {
                        __db.beginTransaction();
                        try {
                            __stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                        } finally {
                            __db.endTransaction();
                        }
                    } finally {
                        __preparedStmt.release(__stmt);
                    }
                    return unit;
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Both kinds do the same thing here; the kind only matters inside execute.
        switch (this.kind) {
            case 0:
                execute();
                return kotlin.Unit.INSTANCE;
            default:
                execute();
                return kotlin.Unit.INSTANCE;
        }
    }
}
