/*
 * ProgressEvent with no fields and one shared INSTANCE made in the static block. Any
 * ItemClickedEvent equals any other, so hashCode returns one fixed constant to stay consistent
 * with equals.
 */
package app.ui.compose;

public final class ItemClickedEvent extends ProgressEvent {

    public static final ItemClickedEvent INSTANCE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemClickedEvent)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 599449166;
    }

    @Override
    public final String toString() {
        return "ItemClicked";
    }

    static {
        ItemClickedEvent event = new ItemClickedEvent();
        INSTANCE = event;
    }
}
