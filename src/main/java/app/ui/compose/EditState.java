/*
 * Stateless ProfileAction value whose objects are all equal to each other, share a single constant
 * hash code and print as "Edit".
 */
package app.ui.compose;

public final class EditState extends ProfileAction {
    public static final EditState INSTANCE = new EditState();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof EditState);
    }

    @Override
    public final int hashCode() {
        return -1652484448;
    }

    @Override
    public final String toString() {
        return "Edit";
    }
}
