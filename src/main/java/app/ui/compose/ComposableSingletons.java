/*
 * Holds one ComposableLambda, built once at class load from LambdaSingletons.SECOND_LAMBDA, so
 * every caller shares that same instance instead of creating a new one.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.compose.LambdaSingletons;

public abstract class ComposableSingletons {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1953923619, false, LambdaSingletons.SECOND_LAMBDA);
}
