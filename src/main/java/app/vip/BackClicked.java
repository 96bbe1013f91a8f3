/*
 * Event with no fields, exposed as a singleton: every instance is equal to every other and all
 * share one constant hash, so it can be matched by equals.
 */
package app.vip;

public final class BackClicked extends VipEvent {
    public static final BackClicked INSTANCE = new BackClicked();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackClicked)) {
            return false;
        }
        BackClicked backClicked = (BackClicked) other;
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A constant hash is consistent with equals, since equals treats all instances as the same
        // value.
        return -822457751;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "BackClicked";
    }
}
