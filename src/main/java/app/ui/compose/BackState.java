/*
 * Stateless ProfileAction value for Back: every BackState object equals every other, all hash to
 * one constant, and toString gives "Back".
 */
package app.ui.compose;

public final class BackState extends ProfileAction {
    public static final BackState INSTANCE = new BackState();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof BackState);
    }

    @Override
    public final int hashCode() {
        return -1652576899;
    }

    @Override
    public final String toString() {
        return "Back";
    }
}
