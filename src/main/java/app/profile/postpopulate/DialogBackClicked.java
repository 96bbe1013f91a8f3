package app.profile.postpopulate;

/**
 * A stateless event with one shared INSTANCE. equals accepts any DialogBackClicked and hashCode is
 * a fixed constant, so every instance is equal to every other.
 */
public final class DialogBackClicked extends PostPopulateEvent {
    public static final DialogBackClicked INSTANCE = new DialogBackClicked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogBackClicked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -938768857;
    }

    @Override
    public final String toString() {
        return "DialogBackClicked";
    }
}
