/*
 * Holds four Compose lambdas as static fields, built once in the static initializer with tracking
 * off. Every caller shares the same instances instead of making new ones. Each wraps a block from
 * PostPopulateLambdas or LambdaSingletons under a fixed integer key.
 */
package app.profile.postpopulate;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.LambdaSingletons;

public abstract class ComposableSingletons {
    public static final ComposableLambda profileContentA;
    public static final ComposableLambda profileContentB;
    public static final ComposableLambda profileContentC;
    public static final ComposableLambda profileContentD;

    static {
        profileContentA = ComposableLambdaKt.composableLambdaInstance(1378644883, false, PostPopulateLambdas.PROFILE_CONTENT);
        profileContentB = ComposableLambdaKt.composableLambdaInstance(-1274532214, false, LambdaSingletons.THIRD_LAMBDA);
        profileContentC = ComposableLambdaKt.composableLambdaInstance(-1552101803, false, LambdaSingletons.FOURTH_LAMBDA);
        profileContentD = ComposableLambdaKt.composableLambdaInstance(-282636283, false, LambdaSingletons.FIFTH_LAMBDA);
    }
}
