/*
 * Stateless conversation event shared through INSTANCE, printed as "triggered"; equality is by
 * identity.
 */
package popup.trigger;

import androidx.annotation.NonNull;

public final class TriggeredState implements ConversationEvent {

    @NonNull
    public static final TriggeredState INSTANCE = new TriggeredState();

    @NonNull
    @Override
    public final String toString() {
        return "triggered";
    }
}
