/*
 * ScreenEvent with no state and one shared INSTANCE set up in the static block. All ReportEvent
 * objects compare equal, and hashCode returns one fixed constant to match.
 */
package app.ui.compose;

public final class ReportEvent extends ScreenEvent {

    public static final ReportEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReportEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1473654858;
    }

    @Override
    public final String toString() {
        return "Report";
    }

    static {
        ReportEvent event = new ReportEvent();
        INSTANCE = event;
    }
}
