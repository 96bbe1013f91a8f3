/*
 * Serves two roles, chosen by kind: composable content for LoginSwitchXML, and a two-argument
 * folding function over coroutine context elements. For composition, a nonzero kind wraps a kind 0
 * instance in AppTheme, and kind 0 collects the view's checked state and renders LoginSwitch,
 * routing toggles to view.taskEvent. For other kinds, each pair of running count and context
 * element is checked against the entry that view holds under that element's key in d_2.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import com.valrebex.ui.compose.components.LoginSwitchXML
import kotlin.coroutines.CoroutineContext

class LoginSwitchXmlLambda(
    val view: Any,
    val kind: Int,
) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 expect a Composer and a numeric mask; any other kind expects a numeric
            // count and a context element.
            0, 1 -> invoke(first as Composer, (second as Number).toInt())
            else -> invoke((first as Number).toInt(), second as CoroutineContext.Element)
        }
    }

    // Counts context elements matching the collector's context; a job must descend from the collecting job
    fun invoke(count: Int, element: CoroutineContext.Element): Any {
        val key = element.key
        val existingEntry = (view as b5.z_2).d_2[key]
        // For any key other than a0.l.q, the element must be the very same instance that is
        // stored. A match adds one to the count, and anything else returns Int.MIN_VALUE.
        if (key !== a0.l.q) {
            return if (element === existingEntry) count + 1 else Int.MIN_VALUE
        }

        val other = element as x4.d1_2
        val existingJob = existingEntry as x4.d1_2?
        var currentElement: x4.d1_2? = other
        var stickyJob: x4.d1_2? = null
        // Climbs parent links from the element, passing over c5.q_2 instances. It stops at the
        // stored entry, at the first element of another type, or at null. For example, an element
        // of type c5.q_2 whose parent is the stored job stops at that job and passes the check.
        do {
            if (currentElement == null) {
                stickyJob = null
                break
            }
            if (currentElement === existingJob || currentElement !is c5.q_2<*>) {
                stickyJob = currentElement
                break
            }
            currentElement = currentElement.parent
        } while (true)
        if (stickyJob !== existingJob) {
            throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $stickyJob, expected child of $existingJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
        }

        // A stored entry of null is accepted only when the climb ends at null, and in that case
        // the count is returned unchanged.
        return if (existingJob != null) count + 1 else count
    }


    fun invoke(composer: Composer, mask: Int) {
        if (kind != 0) {
            // If the mask shows that nothing has changed and the composer allows skipping, the
            // previous output is reused and no theme is built.
            if ((mask and 0xb) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
                return@invoke
            }
            // Wraps a new kind 0 instance in a composable lambda with a fixed key, so the switch
            // is rendered inside the app theme.
            AppTheme(false, composableLambda(composer, 319794473, true, LoginSwitchXmlLambda(view as LoginSwitchXML, 0)), composer, 48, 1)
            return@invoke
        }
        if ((mask and 0xb) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@invoke
        }
        val view = view as LoginSwitchXML
        // Collecting the state flow makes each new checked value trigger recomposition. The cast
        // to Boolean fails if the flow emits another type.
        val checked = view.checkedState.collectAsState().value as Boolean
        LoginSwitch(
            selected = checked,
            onToggle = { view.taskEvent(it) },
            composer = composer,
            changedFlags = 0,
        )
    }

}
