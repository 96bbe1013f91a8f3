/*
 * A stateless conversation event shared through INSTANCE; with no equals override, instances
 * compare by identity.
 */
package popup.trigger;

import androidx.annotation.NonNull;

public final class ConsumedState implements ConversationEvent {

    @NonNull
    public static final ConsumedState INSTANCE = new ConsumedState();

    @NonNull
    @Override
    public final String toString() {
        return "consumed";
    }
}
