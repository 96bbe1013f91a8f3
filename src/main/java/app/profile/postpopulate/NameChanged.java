package app.profile.postpopulate;

import kotlin.jvm.internal.Intrinsics;

/**
 * An event carrying the edited name string. Equality, hash and text all derive from that value, so
 * NameChanged events with the same name are equal.
 */
public final class NameChanged extends PostPopulateEvent {
    public final String name;

    public NameChanged(String name) {
        super();
        // The name goes to checkNotNullParameter before the field is assigned.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameChanged)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, ((NameChanged) obj).name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The constructor's null check guarantees name is set.
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.compose.material3.d.o(new StringBuilder("NameChanged(name="), this.name, ")");
    }
}
