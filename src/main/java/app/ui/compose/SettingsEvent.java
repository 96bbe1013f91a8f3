/*
 * ScreenEvent with no state and one shared INSTANCE made in the static block. Every SettingsEvent
 * equals every other, so hashCode returns one fixed constant to agree with equals.
 */
package app.ui.compose;

public final class SettingsEvent extends ScreenEvent {

    public static final SettingsEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SettingsEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 704784825;
    }

    @Override
    public final String toString() {
        return "Settings";
    }

    static {
        SettingsEvent event = new SettingsEvent();
        INSTANCE = event;
    }
}
