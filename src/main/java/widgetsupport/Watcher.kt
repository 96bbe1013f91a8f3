package widgetsupport

import android.text.Editable
import android.text.TextWatcher
import com.ui.ConversationMessageInputLayout

/**
 * Text watcher of a ConversationMessageInputLayout's input: after every edit the send button's
 * enabled state follows the text again.
 */
class Watcher(private val layout: ConversationMessageInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Outside send state the button stays enabled whatever the text is.
        if (layout.sendStateEnabled) {
            layout.updateSendStateForText()
        }
    }
}
