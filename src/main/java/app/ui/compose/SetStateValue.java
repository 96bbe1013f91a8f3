/*
 * Coroutine body that stores the captured $value in the $vipSettings$delegate MutableState when it
 * runs. create makes a new instance with the same captures for the given continuation. invoke
 * builds that instance, runs invokeSuspend on it once and returns Unit. With no suspension point,
 * the write is complete when invoke returns.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

public final class SetStateValue extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $value;
    public final MutableState<Boolean> $vipSettings$delegate;

    public SetStateValue(boolean z, MutableState<Boolean> mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$value = z;
        this.$vipSettings$delegate = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SetStateValue(this.$value, this.$vipSettings$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetStateValue setStateValue = (SetStateValue) create(obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        setStateValue.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x4.a0_2.t(obj);
        this.$vipSettings$delegate.setValue(Boolean.valueOf(this.$value));
        return kotlin.Unit.INSTANCE;
    }
}
