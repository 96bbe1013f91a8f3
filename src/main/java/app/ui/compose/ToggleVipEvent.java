/*
 * ScreenEvent with no state and one shared INSTANCE set up in the static block. All ToggleVipEvent
 * objects compare equal, so hashCode returns one fixed constant to match.
 */
package app.ui.compose;

public final class ToggleVipEvent extends ScreenEvent {

    public static final ToggleVipEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ToggleVipEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -208066221;
    }

    @Override
    public final String toString() {
        return "ToggleVip";
    }

    static {
        ToggleVipEvent event = new ToggleVipEvent();
        INSTANCE = event;
    }
}
