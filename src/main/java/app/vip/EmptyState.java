/*
 * Event with no fields, shared through INSTANCE: any two instances compare equal and return the
 * same fixed hash, and toString prints "Empty".
 */
package app.vip;

public final class EmptyState extends VipEvent {
    public static final EmptyState INSTANCE = new EmptyState();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyState)) {
            return false;
        }
        EmptyState emptyState = (EmptyState) other;
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Fixed value keeps hashCode consistent with an equals that accepts every instance.
        return 532742454;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Empty";
    }
}
