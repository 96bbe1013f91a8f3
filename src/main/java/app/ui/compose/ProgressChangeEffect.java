/*
 * Coroutine body that sends a ProgressChange built from progressState to the onEvent callback of
 * column. create copies both captured fields into a new instance for the given continuation.
 * invoke builds that copy, runs invokeSuspend once and returns Unit. The body never suspends, so
 * the event is delivered within that call.
 */
package app.ui.compose;

import androidx.compose.runtime.State;

import com.valrebex.ui.compose.components.ShimmerColumnXML;

public final class ProgressChangeEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final ShimmerColumnXML column;
    public final State progressState;

    public ProgressChangeEffect(ShimmerColumnXML column, State progressState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.column = column;
        this.progressState = progressState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ProgressChangeEffect(this.column, this.progressState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ProgressChangeEffect progressChangeEffect = (ProgressChangeEffect) create(obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        progressChangeEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x4.a0_2.t(obj);
        // The state is read when the body runs, so the event carries the value current at that
        // moment, not the value at construction.
        this.column.getOnEvent().invoke(new ProgressChange((Boolean) this.progressState.getValue()));
        return kotlin.Unit.INSTANCE;
    }
}
