/*
 * A cold Flow that wraps upstream. Each collect wraps the downstream collector in a new
 * MessagesCollector with the source repository and userId, and then collects upstream through it.
 */
package app.data2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class TargetedFlow implements Flow {

    public final long userId;
    public final Flow upstream;
    public final MessageRoomRepository source;

    public TargetedFlow(Flow flow, MessageRoomRepository messageSource, long j) {
        this.upstream = flow;
        this.source = messageSource;
        this.userId = j;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object object = this.upstream.collect(
                new MessagesCollector(flowCollector, this.source, this.userId),
                continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other completion is
        // reported as Unit.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
