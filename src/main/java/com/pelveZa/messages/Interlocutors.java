/*
 * Wraps a list of social-network user data; the getter refuses to hand out an unset list and the
 * setter refuses null.
 */
package com.pelveZa.messages;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.SocialNetworkUserData;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class Interlocutors {
    public static final int $stable = 8;

    /**
     * Public and unchecked: code that writes this field directly can store null, which the setter
     * would reject, and getInterlocutors then treats it as never set.
     */
    public List<SocialNetworkUserData> interlocutors;

    /**
     * Never returns null: an unset field leads to throwUninitializedPropertyAccessException and then throw null, which throws
     * NullPointerException if reached.
     */
    public final List<SocialNetworkUserData> getInterlocutors() {
        List<SocialNetworkUserData> list = this.interlocutors;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("interlocutors");
        throw null;
    }

    public final void setInterlocutors(List<SocialNetworkUserData> interlocutors) {
        Intrinsics.checkNotNullParameter(interlocutors, "<set-?>");
        this.interlocutors = interlocutors;
    }
}
