package app.profile.postpopulate;

/**
 * An event reporting whether the keyboard is shown, compared and hashed on that one boolean. Note
 * that its text form is labelled IsKeyboardVisible.
 */
public final class KeyboardVisible extends PostPopulateEvent {
    public final boolean isVisible;

    public KeyboardVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardVisible)) {
            return false;
        }
        if (this.isVisible != ((KeyboardVisible) obj).isVisible) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int visibleHash;
        // The hash is 1 for visible and 0 for hidden, so it agrees with equals.
        if (this.isVisible) {
            visibleHash = 1;
        } else {
            visibleHash = 0;
        }
        return visibleHash;
    }

    @Override
    public final String toString() {
        return "IsKeyboardVisible(isVisible=" + this.isVisible + ")";
    }
}
