package app.profile.postpopulate;

import kotlin.jvm.internal.Intrinsics;

/**
 * An event carrying the edited email string. Equality, hash and text all derive from that single
 * value, so two EmailChanged events with the same email are equal.
 */
public final class EmailChanged extends PostPopulateEvent {
    public final String email;

    public EmailChanged(String email) {
        super();
        // The email goes to checkNotNullParameter before the field is assigned.
        Intrinsics.checkNotNullParameter(email, "email");
        this.email = email;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailChanged)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, ((EmailChanged) obj).email)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // email passed the constructor's null check, so it is never null here.
        return this.email.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.compose.material3.d.o(new StringBuilder("EmailChanged(email="), this.email, ")");
    }
}
