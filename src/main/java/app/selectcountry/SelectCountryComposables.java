/*
 * Holds one shared composable lambda instance that wraps SpacerItemComposable, built once in a
 * static field.
 */
package app.selectcountry;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SelectCountryComposables {
    public static final ComposableLambda selectCountryContent = ComposableLambdaKt.composableLambdaInstance(-661454054, false, SpacerItemComposable.INSTANCE);
}
