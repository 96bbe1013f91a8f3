/*
 * ScreenEvent with no state and one shared INSTANCE created in the static block. Any two
 * FollowersEvent objects are equal, so hashCode returns one fixed constant to stay consistent with
 * equals.
 */
package app.ui.compose;

public final class FollowersEvent extends ScreenEvent {

    public static final FollowersEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FollowersEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -384489153;
    }

    @Override
    public final String toString() {
        return "Followers";
    }

    static {
        FollowersEvent event = new FollowersEvent();
        INSTANCE = event;
    }
}
