package app.profile.postpopulate;

/**
 * A stateless event with one shared INSTANCE. Every ShowAgePicker equals every other and returns
 * the same fixed hash.
 */
public final class ShowAgePicker extends PostPopulateEvent {
    public static final ShowAgePicker INSTANCE = new ShowAgePicker();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowAgePicker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -405792065;
    }

    @Override
    public final String toString() {
        return "ShowAgePicker";
    }
}
