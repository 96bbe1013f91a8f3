/*
 * An event holding the age string the user picked, one of the PostPopulateEvent values. equals,
 * hashCode and toString all come from that one string, so two AgeSelected events with the same age
 * are equal and hash alike.
 */
package app.profile.postpopulate;

import kotlin.jvm.internal.Intrinsics;

public final class AgeSelected extends PostPopulateEvent {
    public final String age;

    public AgeSelected(String age) {
        super();
        // The age goes to checkNotNullParameter before the field is assigned.
        Intrinsics.checkNotNullParameter(age, "age");
        this.age = age;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgeSelected)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.age, ((AgeSelected) obj).age)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The constructor's null check means age is never null here, so this cannot throw.
        return this.age.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.compose.material3.d.o(new StringBuilder("AgeSelected(age="), this.age, ")");
    }
}
