/*
 * Builds a single composable lambda once, at class load, wrapping the first lambda singleton under
 * a fixed key, untracked.
 */
package app.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda composable;

    static {
        composable = ComposableLambdaKt.composableLambdaInstance(1388820700, false, LambdaSingletons.INSTANCE.getFIRST_LAMBDA());
    }
}
