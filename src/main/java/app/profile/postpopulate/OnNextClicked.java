package app.profile.postpopulate;

/**
 * A stateless event with one shared INSTANCE. Every OnNextClicked equals every other and hashes to
 * the same constant.
 */
public final class OnNextClicked extends PostPopulateEvent {
    public static final OnNextClicked INSTANCE = new OnNextClicked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnNextClicked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1201657124;
    }

    @Override
    public final String toString() {
        return "OnNextClicked";
    }
}
