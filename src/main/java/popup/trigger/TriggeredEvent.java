/*
 * A long-click event that carries the message it was fired for; equality and hash depend only on
 * that message, so two events for equal messages are interchangeable.
 */
package popup.trigger;

import androidx.annotation.NonNull;

import com.jalneto.socialNetwork.messages.conversation.MessageModelUI;

public final class TriggeredEvent implements LongClickEvent {

    public final Object message;

    public TriggeredEvent(MessageModelUI message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TriggeredEvent that)) {
            return false;
        }
        // Intrinsics.areEqual treats two null messages as equal and otherwise defers to
        // message.equals.
        return kotlin.jvm.internal.Intrinsics.areEqual(message, that.message);
    }

    @Override
    public int hashCode() {
        return message == null ? 0 : message.hashCode();
    }

    @NonNull
    public String toString() {
        return "triggered(" + message + ")";
    }
}
