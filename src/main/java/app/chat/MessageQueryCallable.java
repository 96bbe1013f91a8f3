/*
 * Runs a prepared message query against the DAO's database and turns the cursor into one of three
 * results chosen by kind: an insertion-ordered map from each message to a count, a list of
 * messages, or a single integer. Each branch opens the cursor, reads every row and closes the
 * cursor in a finally block. Kinds 0 and 1 leave the RoomSQLiteQuery held after call returns and
 * release it from finalize, while any other kind releases it at the end of call itself.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import db.MessageDb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class MessageQueryCallable implements Callable {
    // 0: messages mapped to a count, 1: message list, otherwise a single integer
    public final int kind;
    public final MessageDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public MessageQueryCallable(MessageDaoImpl dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    // The false and null arguments ask for no cursor copy and no cancellation
                    // signal.
                    Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
                    Map<MessageDb, Integer> map;
                    try {
                        // Column positions are looked up by name once before the loop; a missing
                        // column, including cnt, throws instead of reading the wrong index.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                        int _cursorIndexOfNewMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "new_message");
                        int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
                        int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
                        int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
                        int _cursorIndexOfDeleting = CursorUtil.getColumnIndexOrThrow(_cursor, "deleting");
                        int _cursorIndexOfCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "cnt");
                        // LinkedHashMap keeps messages in cursor row order, so any ordering the
                        // query applies survives in the result.
                        map = new LinkedHashMap<>();
                        while (_cursor.moveToNext()) {
                            long id = _cursor.getLong(_cursorIndexOfId);
                            String content = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                            // Any nonzero stored value reads as true.
                            boolean newMessage = _cursor.getInt(_cursorIndexOfNewMessage) != 0;
                            long receiverId = _cursor.getLong(_cursorIndexOfReceiverId);
                            long senderId = _cursor.getLong(_cursorIndexOfSenderId);
                            long date = _cursor.getLong(_cursorIndexOfDate);
                            String requestId = _cursor.isNull(_cursorIndexOfRequestId) ? null : _cursor.getString(_cursorIndexOfRequestId);
                            boolean deleting = _cursor.getInt(_cursorIndexOfDeleting) != 0;
                            MessageDb item = new MessageDb(id, content, newMessage, receiverId, senderId, date, requestId, deleting);
                            // A row with a null cnt always stores null for its message,
                            // overwriting any count an equal message already had.
                            if (_cursor.isNull(_cursorIndexOfCnt)) {
                                map.put(item, null);
                                continue;
                            }
                            // At this point cnt is known to be non-null, so count is the column's
                            // int value.
                            Integer count = _cursor.isNull(_cursorIndexOfCnt) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCnt));
                            // Only the first non-null count for a message is kept: rows (m, 3)
                            // then (m, 5) leave m mapped to 3, while (m, 3) then (m, null) leave
                            // it mapped to null. Equality is whatever MessageDb.equals defines.
                            if (!map.containsKey(item)) {
                                map.put(item, count);
                            }
                        }
                    } finally {
                        _cursor.close();
                    }
                    return map;
                }
            case 1:
                {
                    Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                        int _cursorIndexOfNewMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "new_message");
                        int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
                        int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
                        int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
                        int _cursorIndexOfDeleting = CursorUtil.getColumnIndexOrThrow(_cursor, "deleting");
                        // The list is presized to the row count and keeps rows in cursor order; an
                        // empty result gives an empty list, never null.
                        ArrayList arrayList = new ArrayList(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long id = _cursor.getLong(_cursorIndexOfId);
                            String content = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                            boolean newMessage = _cursor.getInt(_cursorIndexOfNewMessage) != 0;
                            long receiverId = _cursor.getLong(_cursorIndexOfReceiverId);
                            long senderId = _cursor.getLong(_cursorIndexOfSenderId);
                            long date = _cursor.getLong(_cursorIndexOfDate);
                            String requestId = _cursor.isNull(_cursorIndexOfRequestId) ? null : _cursor.getString(_cursorIndexOfRequestId);
                            boolean deleting = _cursor.getInt(_cursorIndexOfDeleting) != 0;
                            MessageDb item = new MessageDb(id, content, newMessage, receiverId, senderId, date, requestId, deleting);
                            arrayList.add(item);
                        }
                        return arrayList;
                    } finally {
                        _cursor.close();
                    }
                }
            default:
                {
                    Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
                    try {
                        // Reads column 0 of the first row only; no rows and a NULL value both
                        // yield null rather than 0.
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
                    } finally {
                        _cursor.close();
                        // This branch releases the query here, after the cursor is closed, so
                        // nothing is left for finalize.
                        this.statement.release();
                    }
                }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Kinds 0 and 1 release the query here, when this object is finalized; other kinds already
        // released it in call and just defer to Object.finalize.
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
