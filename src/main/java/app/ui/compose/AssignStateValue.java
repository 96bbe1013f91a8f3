package app.ui.compose;

import androidx.compose.runtime.MutableState;

/**
 * Coroutine block that writes the captured flag into the state once; the body never suspends.
 */
public final class AssignStateValue extends g4.h_2 implements m4.e {
    public final boolean $value;
    public final MutableState<Boolean> $vipSettings$delegate;

    public AssignStateValue(boolean z, MutableState<Boolean> mutableState, e4.e continuation) {
        super(2, continuation);
        this.$value = z;
        this.$vipSettings$delegate = mutableState;
    }

    @Override
    public final e4.e create(Object obj, e4.e continuation) {
        return new AssignStateValue(this.$value, this.$vipSettings$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invocation runs a fresh copy, so the same instance can be launched any number of
        // times.
        AssignStateValue assignStateValue = (AssignStateValue) create(obj, (e4.e) continuation);
        a4.m_2 unit = a4.m_2.a;
        assignStateValue.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x4.a0_2.t(obj);
        this.$vipSettings$delegate.setValue(Boolean.valueOf(this.$value));
        return a4.m_2.a;
    }
}
