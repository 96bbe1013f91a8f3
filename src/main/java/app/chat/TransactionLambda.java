/*
 * Wraps replaceChatRooms as a one-argument function of a continuation, so it can run as a
 * suspending block with the DAO, rooms and uid it captured.
 */
package app.chat;

import java.util.ArrayList;
import java.util.List;

public final class TransactionLambda implements kotlin.jvm.functions.Function1 {
    public final ChatRoomsDao dao;
    public final List rooms;
    public final Long currentUid;

    public TransactionLambda(ChatRoomsDao companion, ArrayList rooms, Long currentUid) {
        this.dao = companion;
        this.rooms = rooms;
        this.currentUid = currentUid;
    }

    @Override
    public final Object invoke(Object o) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o;
        ChatRoomsDao companion = this.dao;
        // The result may be the coroutine suspension marker rather than a finished value.
        return app.data.RoomHelpers.replaceChatRooms(companion, this.rooms, this.currentUid, continuation);
    }
}
