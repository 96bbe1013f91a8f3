/*
 * A stateless long-click event shared through INSTANCE; with no equals override, instances compare
 * by identity.
 */
package popup.trigger;

import androidx.annotation.NonNull;

public final class ConsumedEvent implements LongClickEvent {

    @NonNull
    public static final ConsumedEvent INSTANCE = new ConsumedEvent();

    @NonNull
    @Override
    public final String toString() {
        return "consumed";
    }
}
