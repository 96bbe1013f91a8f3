/*
 * ScreenEvent with no state and one shared INSTANCE set up in the static block. All ShareEvent
 * objects compare equal, and hashCode returns one fixed constant to match.
 */
package app.ui.compose;

public final class ShareEvent extends ScreenEvent {

    public static final ShareEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShareEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 325630473;
    }

    @Override
    public final String toString() {
        return "Share";
    }

    static {
        ShareEvent event = new ShareEvent();
        INSTANCE = event;
    }
}
