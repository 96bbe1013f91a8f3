/*
 * ScreenEvent with no fields and one shared INSTANCE made in the static block. Any
 * ToggleFavoriteEvent equals any other, so hashCode returns one fixed constant in line with
 * equals.
 */
package app.ui.compose;

public final class ToggleFavoriteEvent extends ScreenEvent {

    public static final ToggleFavoriteEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ToggleFavoriteEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -744179162;
    }

    @Override
    public final String toString() {
        return "ToggleFavorite";
    }

    static {
        ToggleFavoriteEvent event = new ToggleFavoriteEvent();
        INSTANCE = event;
    }
}
