/*
 * ScreenEvent with no fields and one shared INSTANCE created in the static block. Every
 * ToggleFollowEvent equals every other, so hashCode returns one fixed constant consistent with
 * equals.
 */
package app.ui.compose;

public final class ToggleFollowEvent extends ScreenEvent {

    public static final ToggleFollowEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ToggleFollowEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1315518789;
    }

    @Override
    public final String toString() {
        return "ToggleFollow";
    }

    static {
        ToggleFollowEvent event = new ToggleFollowEvent();
        INSTANCE = event;
    }
}
