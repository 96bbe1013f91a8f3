/*
 * A continuation object that stores the value it resumes with and re-enters the collector's emit
 * with itself.
 */
package app.data2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.lambda.FlowEmitter;

public final class SettingsFlowEmitContinuation extends ContinuationImpl {
    public final FlowEmitter collector;
    public Object result;
    public int label;

    public SettingsFlowEmitContinuation(FlowEmitter emitter, Continuation continuation) {
        super(continuation);
        this.collector = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption through this object rather
        // than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
