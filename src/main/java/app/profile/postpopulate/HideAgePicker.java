/*
 * A stateless event with one shared INSTANCE. Any two HideAgePicker objects are equal and share
 * the fixed hash constant.
 */
package app.profile.postpopulate;

public final class HideAgePicker extends PostPopulateEvent {
    public static final HideAgePicker INSTANCE = new HideAgePicker();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HideAgePicker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 484627994;
    }

    @Override
    public final String toString() {
        return "HideAgePicker";
    }
}
