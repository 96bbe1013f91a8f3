/*
 * Holds the saved state of a suspended replaceFavorites call; on resumption it stores the incoming
 * result, sets the sign bit of state and calls replaceFavorites again with itself as continuation.
 */
package app.chat;

import chat.FavoritesDao;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class SuspendContinuation extends ContinuationImpl {
    public FavoritesDao owner;

    public int state;

    public Object result;

    public List items;

    protected SuspendContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        result = $result;
        state = state | Integer.MIN_VALUE;
        return app.data.RoomHelpers.replaceFavorites(null, null, 0L, this);
    }
}
