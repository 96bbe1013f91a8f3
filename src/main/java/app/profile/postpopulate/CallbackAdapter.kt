/*
 * Adapts one untyped callback to many event sources: slot decides how the incoming value is cast
 * or wrapped before it is forwarded, and every slot except the fallback returns Unit whatever the
 * callback returns.
 */
package app.profile.postpopulate

import androidx.compose.ui.focus.FocusState
import app.options.OptionItem
import app.terms.TermsEvent

class CallbackAdapter(
    val callback: Function1<Any?, Any?>,
    val slot: Int,
) : Function1<Any?, Any?> {
    /**
     * A value of the wrong type for its slot fails the cast with a ClassCastException before the
     * callback runs.
     */
    override fun invoke(value: Any?): Any? = when (slot) {
        0, 1, 2, 3 -> {
            callback(value as ProfileChoice)
            Unit
        }
        4 -> {
            callback(value as String)
            Unit
        }
        5 -> {
            // Only focus gains are forwarded, as HideAgePicker.INSTANCE; losing focus sends
            // nothing.
            if ((value as FocusState).isFocused) {
                val observer = callback
                observer(HideAgePicker.INSTANCE)
            }
            Unit
        }
        6 -> {
            callback(NameChanged(value as String))
            Unit
        }
        7 -> {
            callback(EmailChanged(value as String))
            Unit
        }
        8 -> {
            callback(value as TermsEvent)
            Unit
        }
        9, 10, 11, 12 -> {
            callback(value as OptionItem)
            Unit
        }
        else -> {
            // Keeps the copied exception only when its message matches the original one.
            val error = value as Throwable
            // An exception from the callback or from casting its result gives null instead of
            // propagating.
            runCatching {
                val copy = callback(error) as Throwable
                if (error.message == copy.message || copy.message == error.toString()) copy else null
            }.getOrNull()
        }
    }
}
