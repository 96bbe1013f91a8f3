/*
 * Runs one of several small one-argument functions, picked by the index given at construction.
 * invoke switches on that index, casts the argument to the type the chosen branch expects and
 * returns the result as Any?. Some branches hand off to the typed overloads
 * invoke(GraphicsLayerScope) and consume(PostPopulateEvent); others return the argument, a flag or
 * a constant. The companion object exposes one shared instance per index, so a caller passes a
 * ready-made (Any?) -> Any? without allocating. An argument of the wrong type fails with
 * ClassCastException at that branch's cast.
 */
package app.lambda

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.utils.DeveloperModeUtils
import java.util.Locale

/** Several single-argument lambdas merged into one class; [index] selects the body that runs. */
class LambdaDispatcher(@JvmField val index: kotlin.Int) : kotlin.jvm.internal.Lambda<kotlin.Any?>(1), (kotlin.Any?) -> kotlin.Any? {

    /**
     * Returns Unit without touching the event. Indexes 6 through 14 all route here after their
     * cast, so those nine indexes differ only in when the cast runs, not in what they return.
     */
    fun consume(event: app.profile.postpopulate.PostPopulateEvent) {
        // The event is accepted and ignored.
    }

    /**
     * Used by indexes 2, 3 and 4. It changes the scope it is given, so content drawn in that layer
     * is not clipped to the layer's shape, and it returns Unit.
     */
    fun invoke(scope: GraphicsLayerScope) {
        scope.clip = false
    }

    /**
     * Every branch ends in an explicit return, so the value of the when expression itself is never
     * used. An index outside 0 to 26 reaches the else branch and throws IllegalArgumentException.
     */
    override fun invoke(p1: kotlin.Any?): kotlin.Any? {
        // Declared once for all branches. Each call assigns it at most once, because every branch
        // that sets it returns straight away.
        val result0: Unit
        when (index) {
            0 -> {
                run {
                    // Index 0 hands back the same object. The cast only checks that it is a
                    // DensitySizeListener.
                    val observer = p1 as bottomsheet.DensitySizeListener
                    return@invoke observer as kotlin.Any
                }
            }
            1 -> {
                run {
                    val options = p1 as com.bumptech.glide.RequestBuilder<*>
                    // Tells Glide to keep both the source data and the decoded, transformed
                    // resource in its disk cache. The builder that this call returns is the
                    // branch's result.
                    val newOptions = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    return@invoke newOptions as kotlin.Any
                }
            }
            2 -> {
                result0 = invoke(p1 as androidx.compose.ui.graphics.GraphicsLayerScope)
                return@invoke result0 as kotlin.Any
            }
            3 -> {
                result0 = invoke(p1 as androidx.compose.ui.graphics.GraphicsLayerScope)
                return@invoke result0 as kotlin.Any
            }
            4 -> {
                result0 = invoke(p1 as androidx.compose.ui.graphics.GraphicsLayerScope)
                return@invoke result0 as kotlin.Any
            }
            5 -> {
                run {
                    // The cast works purely as a type check and its value is dropped, so the
                    // branch returns Unit. Indexes 16, 19 and 26 follow the same pattern.
                    p1 as app.ui.compose.ProgressEvent
                }
                return@invoke Unit as kotlin.Any
            }
            6 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            7 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            8 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            9 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            10 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            11 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            12 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            13 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            14 -> {
                result0 = consume(p1 as app.profile.postpopulate.PostPopulateEvent)
                return@invoke result0 as kotlin.Any
            }
            15 -> {
                run {
                    val code = (p1 as com.pelveZa.CountryModel).code
                    // Locale.ROOT keeps the upper-casing free of locale-specific rules such as the
                    // Turkish dotted i. For example, a model code "us" becomes "US", and
                    // stepToDeveloperModeByCountry runs only when getDeveloperCountryCode equals
                    // that string.
                    if (code.uppercase(Locale.ROOT) == DeveloperModeUtils.getDeveloperCountryCode()) {
                        DeveloperModeUtils.stepToDeveloperModeByCountry()
                    }
                }
                return@invoke Unit as kotlin.Any
            }
            16 -> {
                run {
                    p1 as app.vip.VipEvent
                }
                return@invoke Unit as kotlin.Any
            }
            17 -> {
                run {
                    // Any Number subtype passes the cast. A Double such as 2.9 becomes 2, because
                    // toInt truncates toward zero. Whatever the number, the branch returns Unit.
                    val position = (p1 as kotlin.Number).toInt()
                }
                return@invoke Unit as kotlin.Any
            }
            18 -> {
                run {
                    val position = (p1 as kotlin.Number).toInt()
                }
                return@invoke Unit as kotlin.Any
            }
            19 -> {
                run {
                    p1 as Throwable
                }
                return@invoke Unit as kotlin.Any
            }
            20 -> {
                run {
                    p1 as app.scroll.ScrollLayoutInfo
                }
                // Index 20 returns Float.MAX_VALUE for every ScrollLayoutInfo, whatever its
                // contents.
                return@invoke Float.MAX_VALUE as kotlin.Any
            }
            21 -> {
                // Index 21 never throws. It returns a boxed Boolean: true for null and false for
                // any other value.
                return@invoke (p1 == null) as kotlin.Any
            }
            22 -> {
                // String is a non-null type here, so a null argument throws at the cast rather
                // than passing through.
                return@invoke (p1 as String) as kotlin.Any
            }
            23 -> {
                // Yields the argument only when it is a CoroutineDispatcher, otherwise null. A null argument
                // throws at the cast instead of returning null.
                var assignedValue: kotlinx.coroutines.CoroutineDispatcher? = null
                val p = p1 as kotlin.coroutines.CoroutineContext.Element
                if (p is kotlinx.coroutines.CoroutineDispatcher) { assignedValue = p }
                return@invoke assignedValue as kotlin.Any?
            }
            24 -> {
                var assignedValue: kotlinx.coroutines.ExecutorCoroutineDispatcher? = null
                // Works like index 23 but narrows further. A CoroutineDispatcher that is not an
                // ExecutorCoroutineDispatcher yields null.
                val p = p1 as kotlin.coroutines.CoroutineContext.Element
                if (p is kotlinx.coroutines.ExecutorCoroutineDispatcher) { assignedValue = p }
                return@invoke assignedValue as kotlin.Any?
            }
            25 -> {
                // Index 25 returns any argument unchanged, including null, with no cast at all.
                return@invoke p1
            }
            26 -> {
                run {
                    p1 as Throwable
                }
                // Only accepts a Throwable. It returns null instead of Unit, unlike the other
                // check-only branches.
                return@invoke null
            }
            // Index 27 belonged to a library's own lambda; no caller here builds it.
            else -> throw IllegalArgumentException("index $index has no body")
        }
    }

    /**
     * Each instance's only state set here is the read-only index, so one shared object per index
     * can be reused by every caller.
     */
    companion object {
        @JvmField
        val ACTION_0: LambdaDispatcher = LambdaDispatcher(0)

        @JvmField
        val ACTION_1: LambdaDispatcher = LambdaDispatcher(1)

        @JvmField
        val ACTION_2: LambdaDispatcher = LambdaDispatcher(2)

        @JvmField
        val ACTION_3: LambdaDispatcher = LambdaDispatcher(3)

        @JvmField
        val ACTION_4: LambdaDispatcher = LambdaDispatcher(4)

        @JvmField
        val ACTION_5: LambdaDispatcher = LambdaDispatcher(5)

        @JvmField
        val ACTION_6: LambdaDispatcher = LambdaDispatcher(6)

        @JvmField
        val ACTION_7: LambdaDispatcher = LambdaDispatcher(7)

        @JvmField
        val ACTION_8: LambdaDispatcher = LambdaDispatcher(8)

        @JvmField
        val ACTION_9: LambdaDispatcher = LambdaDispatcher(9)

        @JvmField
        val ACTION_10: LambdaDispatcher = LambdaDispatcher(10)

        @JvmField
        val ACTION_11: LambdaDispatcher = LambdaDispatcher(11)

        @JvmField
        val ACTION_12: LambdaDispatcher = LambdaDispatcher(12)

        @JvmField
        val ACTION_13: LambdaDispatcher = LambdaDispatcher(13)

        @JvmField
        val ACTION_14: LambdaDispatcher = LambdaDispatcher(14)

        @JvmField
        val ACTION_15: LambdaDispatcher = LambdaDispatcher(15)

        @JvmField
        val ACTION_16: LambdaDispatcher = LambdaDispatcher(16)

        @JvmField
        val ACTION_17: LambdaDispatcher = LambdaDispatcher(17)

        @JvmField
        val ACTION_18: LambdaDispatcher = LambdaDispatcher(18)

        @JvmField
        val ACTION_19: LambdaDispatcher = LambdaDispatcher(19)

        @JvmField
        val ACTION_20: LambdaDispatcher = LambdaDispatcher(20)

        @JvmField
        val ACTION_21: LambdaDispatcher = LambdaDispatcher(21)

        @JvmField
        val ACTION_22: LambdaDispatcher = LambdaDispatcher(22)

        @JvmField
        val ACTION_23: LambdaDispatcher = LambdaDispatcher(23)

        @JvmField
        val ACTION_24: LambdaDispatcher = LambdaDispatcher(24)

        @JvmField
        val ACTION_25: LambdaDispatcher = LambdaDispatcher(25)

        /**
         * Building this instance succeeds. Only a call to invoke reaches the else branch, which
         * throws IllegalArgumentException.
         */
        @JvmField
        val ACTION_27: LambdaDispatcher = LambdaDispatcher(27)

        /** graphicsLayer block that turns clipping off (LoginSwitch). */
        @JvmField
        val GRAPHICS_LAYER: LambdaDispatcher = ACTION_2
    }
}
