/*
 * A continuation object that stores the value it resumes with and re-enters MessagesCollector.emit
 * with itself.
 */
package app.data2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SharedFlowEmitContinuation extends ContinuationImpl {
    public final MessagesCollector owner;
    public Object result;
    public int label;

    public SharedFlowEmitContinuation(MessagesCollector messagesCollector, Continuation continuation) {
        super(continuation);
        this.owner = messagesCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption through this object rather
        // than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
