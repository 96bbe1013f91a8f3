/*
 * Coroutine body bound to a VipViewModel. When it runs, it asks a new UserApi for limits and
 * passes a VipSubscriptionLambda holding the view model as the callback, then finishes with Unit.
 * Whatever the request returns is left to that callback, and create makes a new instance for each
 * launch.
 */
package app.vip;

import com.valrebex.ui.vip.fragment.VipViewModel;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.network.UserApi;

public final class VipStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VipViewModel $viewModel;

    public VipStateCollector(VipViewModel vipViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = vipViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VipStateCollector(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call works on a new copy made by create, so this instance is never run directly.
        VipStateCollector collector = (VipStateCollector) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded, and invoke always returns Unit.INSTANCE.
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any request is made.
        kotlin.ResultKt.throwOnFailure(obj);
        // Dereferences the view model, so a null view model fails here before the request starts.
        this.$viewModel.getClass();
        new UserApi().getLimits(new VipSubscriptionLambda(this.$viewModel, 0));
        return Unit.INSTANCE;
    }
}
