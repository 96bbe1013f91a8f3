package app.profile.postpopulate;

import kotlin.jvm.internal.Intrinsics;
import com.utils.SocialNetworkSex;

/**
 * An event carrying the chosen SocialNetworkSex. It is compared by identity on that value and
 * hashed from it, so two events with the same sex instance are equal.
 */
public final class SexSelected extends PostPopulateEvent {
    public final SocialNetworkSex sex;

    public SexSelected(SocialNetworkSex socialNetworkSex) {
        super();
        // The value goes to checkNotNullParameter before the field is assigned.
        Intrinsics.checkNotNullParameter(socialNetworkSex, "sex");
        this.sex = socialNetworkSex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SexSelected)) {
            return false;
        }
        if (this.sex != ((SexSelected) obj).sex) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sex.hashCode();
    }

    @Override
    public final String toString() {
        // The text label is OnSexSelected, not the class name.
        return "OnSexSelected(sex=" + this.sex + ")";
    }
}
