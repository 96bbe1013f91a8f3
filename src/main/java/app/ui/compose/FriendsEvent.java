/*
 * ScreenEvent with no state and one shared INSTANCE set up in the static block. Every FriendsEvent
 * equals every other, and hashCode returns one fixed constant in line with that.
 */
package app.ui.compose;

public final class FriendsEvent extends ScreenEvent {

    public static final FriendsEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FriendsEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1038930239;
    }

    @Override
    public final String toString() {
        return "Friends";
    }

    static {
        FriendsEvent event = new FriendsEvent();
        INSTANCE = event;
    }
}
