/*
 * Continuation that resumes replaceChatRooms, holding the DAO, the list, the result and the state
 * label across a suspension.
 */
package app.chat;

import java.util.List;

public final class ChatSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ChatRoomsDao owner;
    public List list;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption rather than a fresh invocation.
        this.label |= Integer.MIN_VALUE;
        return app.data.RoomHelpers.replaceChatRooms(null, null, null, this);
    }

    protected ChatSuspendContinuation() {
        super(null);
    }
}
