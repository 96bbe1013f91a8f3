/*
 * A continuation object that stores the value it resumes with and re-enters
 * UserRoomRepository.getUserById with itself.
 */
package app.data2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationFlowEmitContinuation extends ContinuationImpl {
    public final UserRoomRepository owner;
    public Object result;
    public int label;

    public NotificationFlowEmitContinuation(UserRoomRepository userRoomRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRoomRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumption. The call passes 0L for the id together with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getUserById(0L, this);
    }
}
