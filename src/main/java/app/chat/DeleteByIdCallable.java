/*
 * Runs the DAO's shared updateIdStatement once, with targetUser and requestId bound, inside a
 * transaction, and returns Unit so a Kotlin suspend caller can await it.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable implements Callable {
    public final MessageDaoImpl dao;
    public final long targetUser;
    public final String requestId;

    public DeleteByIdCallable(MessageDaoImpl dao, long targetUser, String requestId) {
        this.dao = dao;
        this.targetUser = targetUser;
        this.requestId = requestId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement __preparedStmt = this.dao.updateIdStatement;
        RoomDatabase __db = this.dao.__db;
        SupportSQLiteStatement __stmt = __preparedStmt.acquire();
        __stmt.bindLong(1, this.targetUser);
        // A null requestId is bound as SQL NULL instead of being passed to bindString.
        if (this.requestId == null) {
            __stmt.bindNull(2);
        } else {
            __stmt.bindString(2, this.requestId);
        }
        // The inner finally ends the transaction, which commits only if setTransactionSuccessful
        // ran; the outer finally hands the statement back to the shared pool even when the update
        // throws.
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
        return kotlin.Unit.INSTANCE;
    }
}
