/*
 * Wraps a requestId-keyed write of the DAO as a Callable: execute acquires the chosen shared
 * statement, binds requestId, runs it inside a transaction and releases it. call delegates to
 * execute and returns Unit for a Kotlin suspend caller.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs one of two deletes keyed by requestId in its own transaction. Kind 0 uses
 * deleteByReceiverStatement and any other value uses deleteByUserStatement.
 */
public final class UpdateCallable implements Callable {
    // Selects which prepared statement of the DAO is run
    public final int kind;
    public final MessageDaoImpl dao;
    public final long requestId;

    public UpdateCallable(MessageDaoImpl dao, long requestId, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.requestId = requestId;
    }

    public final kotlin.Unit execute() {
        // The row count from executeUpdateDelete is discarded; both branches return this Unit.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    SharedSQLiteStatement __preparedStmt = this.dao.deleteByReceiverStatement;
                    RoomDatabase __db = this.dao.__db;
                    SupportSQLiteStatement __stmt = __preparedStmt.acquire();
                    // This statement has one placeholder, filled with requestId.
                    __stmt.bindLong(1, this.requestId);
                    try {
                        __db.beginTransaction();
                        try {
                            __stmt.executeUpdateDelete();
                            // Marking success before endTransaction is what makes the delete
                            // commit; if executeUpdateDelete throws, this is skipped and the
                            // transaction rolls back.
                            __db.setTransactionSuccessful();
                        } finally {
                            __db.endTransaction();
                        }
                    } finally {
                        // Release sits in the outer finally so the shared statement is returned
                        // even when beginning or ending the transaction throws.
                        __preparedStmt.release(__stmt);
                    }
                    return unit;
                }
            default:
                {
                    SharedSQLiteStatement __preparedStmt = this.dao.deleteByUserStatement;
                    RoomDatabase __db = this.dao.__db;
                    SupportSQLiteStatement __stmt = __preparedStmt.acquire();
                    // The same id is bound to both parameters
                    __stmt.bindLong(1, this.requestId);
                    __stmt.bindLong(2, this.requestId);
                    try {
                        __db.beginTransaction();
                        try {
                            // Runs inside the same begin, success, end sequence as kind 0.
                            __stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                        } finally {
                            __db.endTransaction();
                        }
                    } finally {
                        // Returned on every path, so a later acquire can reuse it.
                        __preparedStmt.release(__stmt);
                    }
                    return unit;
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Both branches are identical; kind has already chosen the statement in execute.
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
