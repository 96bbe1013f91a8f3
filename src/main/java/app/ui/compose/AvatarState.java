/*
 * A stateless ProfileAction value: any two AvatarState objects are equal, share one fixed hash
 * code and print as "Avatar".
 */
package app.ui.compose;

public final class AvatarState extends ProfileAction {
    public static final AvatarState INSTANCE = new AvatarState();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof AvatarState);
    }

    @Override
    public final int hashCode() {
        return 1002216559;
    }

    @Override
    public final String toString() {
        return "Avatar";
    }
}
