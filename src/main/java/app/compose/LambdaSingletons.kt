package app.compose

import androidx.compose.runtime.Composable
import app.profile.postpopulate.PostPopulateProfileState
import app.profile.postpopulate.postPopulateProfileContent
import app.scroll.LazyListItemInfoWrapper
import app.scroll.LazyListScrollHelper
import app.scroll.ScrollLayoutInfo
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Shared lambda instances: empty composable bodies, profile previews, snap offsets
 * and coroutine context folds.
 */
object LambdaSingletons {
    // Default of rememberLazyListHelper: no (index, offset) pair holds scrolling back.
    val noScrollCondition: (Int, Int) -> Boolean = { _, _ -> false }

    val FIRST_LAMBDA: @Composable (() -> Unit) = {
    }

    val SECOND_LAMBDA: @Composable (() -> Unit) = {
    }

    val THIRD_LAMBDA: @Composable (() -> Unit) = {
        postPopulateProfileContent(
            PostPopulateProfileState("", false, "", 0, 32767),
            {},
        )
    }

    val FOURTH_LAMBDA: @Composable (() -> Unit) = {
        postPopulateProfileContent(
            PostPopulateProfileState("", false, "", /* page = */ 1, 16383),
            {},
        )
    }

    val FIFTH_LAMBDA: @Composable (() -> Unit) = {
        postPopulateProfileContent(
            PostPopulateProfileState(
                /* email = */ "test@email.com",
                /* isError (submission attempted) = */ true,
                /* errorText = */ "invalid email",
                /* page = */ 1,
                4063, // every other field at its default
            ),
            {},
        )
    }

    // Snap offset that centers the item in the viewport.
    val SIXTH_LAMBDA: (ScrollLayoutInfo, LazyListItemInfoWrapper) -> Int =
        { layout: ScrollLayoutInfo, item: LazyListItemInfoWrapper ->
            val layoutInfo = (layout as LazyListScrollHelper).state.layoutInfo
            (layoutInfo.viewportEndOffset - layoutInfo.afterContentPadding - item.info.size) / 2
        }

    // Snap offset that aligns the item with the end of the viewport.
    val SEVENTH_LAMBDA: (ScrollLayoutInfo, LazyListItemInfoWrapper) -> Int =
        { layout: ScrollLayoutInfo, item: LazyListItemInfoWrapper ->
            val layoutInfo = (layout as LazyListScrollHelper).state.layoutInfo
            layoutInfo.viewportEndOffset - layoutInfo.afterContentPadding - item.info.size
        }

    // Snap offset that aligns the item with the start of the viewport.
    val EIGHTH_LAMBDA: (ScrollLayoutInfo, LazyListItemInfoWrapper) -> Int =
        { _: ScrollLayoutInfo, _: LazyListItemInfoWrapper -> 0 }

    // Joins context elements into a comma-separated string.
    val NINTH_LAMBDA: (String, CoroutineContext.Element) -> String =
        { acc: String, element: CoroutineContext.Element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }

    // Adds an element to a context and keeps the continuation interceptor last.
    val TENTH_LAMBDA: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
        { acc: CoroutineContext, element: CoroutineContext.Element ->
            foldContext(element, acc)
        }

    /**
     * A plain plus, with none of the key removal or interceptor handling done by foldContext.
     */
    val ELEVENTH_LAMBDA: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
        { acc: CoroutineContext, element: CoroutineContext.Element ->
            acc + element
        }

    // Passes the accumulated flag through unchanged.
    val TWELFTH_LAMBDA: (Boolean, CoroutineContext.Element) -> Boolean =
        { acc: Boolean, _: CoroutineContext.Element -> acc }

    // Compares two values for equality.
    val THIRTEENTH_LAMBDA: (Any?, Any?) -> Boolean = { old: Any?, new: Any? -> old == new }

    // (acc, element) -> acc + 1 where acc is Int
    val FOURTEENTH_LAMBDA: (Int, CoroutineContext.Element) -> Int =
        { acc: Int, _: CoroutineContext.Element -> acc + 1 }

    // Counts thread context elements; a count of 0 is replaced by the element itself.
    val FIFTEENTH_LAMBDA: (Any?, CoroutineContext.Element) -> Any? =
        { acc: Any?, element: CoroutineContext.Element ->
            if (element is ThreadContextElement<*>) {
                // An accumulator that is not an Int counts as 1. Example: start 0, then the first
                // element returns itself, the second gives 2 and the third gives 3.
                val count = acc as? Int ?: 1
                // Only an Int 0 turns into the element, so a single element yields the element and
                // not a number.
                if (count == 0) element else count + 1
            } else {
                // Elements that are not thread context elements leave the accumulator unchanged.
                acc
            }
        }

    // Keeps the first thread context element found.
    val SIXTEENTH_LAMBDA: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
        { found: ThreadContextElement<*>?, element: CoroutineContext.Element ->
            found ?: element as? ThreadContextElement<*>
        }

    // Updates each thread context element and records its previous value in the state.
    val SEVENTEENTH_LAMBDA: (ThreadContextState, CoroutineContext.Element) -> ThreadContextState =
        { state: ThreadContextState, element: CoroutineContext.Element ->
            if (element is ThreadContextElement<*>) {
                // Installs this element's value on the current thread and returns the value it
                // replaced.
                val oldValue = element.updateThreadContext(state.context)
                val index = state.index
                // values and elements share one index, so the i-th old value belongs to the i-th
                // element.
                state.values[index] = oldValue
                // Each thread context element needs a slot; an array shorter than their count
                // throws here.
                state.index = index + 1
                state.elements[index] = element
            }
            state
        }

    /**
     * Adds element to acc, replacing any earlier element with the same key and handling the
     * continuation interceptor apart from the others.
     */
    private fun foldContext(
        element: CoroutineContext.Element,
        acc: CoroutineContext,
    ): CoroutineContext {
        // Drops any element with the same key, so the new one replaces it.
        val left = acc.minusKey(element.key)
        // Nothing else is left, so the element alone is the result.
        return if (left === EmptyCoroutineContext) {
            element
        } else {
            val interceptor = left[ContinuationInterceptor]
            if (interceptor == null) {
                // Without an interceptor, the element is simply appended.
                left + element
            } else {
                val minusInterceptor = left.minusKey(ContinuationInterceptor)
                if (minusInterceptor === EmptyCoroutineContext) {
                    // Only the interceptor remained, so it is paired with the new element.
                    interceptor + element
                } else {
                    // The other elements and the new one are joined first, and the interceptor is
                    // added to that result.
                    interceptor + (minusInterceptor + element)
                }
            }
        }
    }
}
