/*
 * Holds a list of social-network user data; the getter fails instead of returning an unset list,
 * and the setter rejects null.
 */
package com.pelveZa.profile;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.SocialNetworkUserData;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class Users {
    public static final int $stable = 8;

    /**
     * Because this field is public, it can be assigned null directly, skipping the setter's check;
     * getUsers then fails as if the list had never been set.
     */
    public List<SocialNetworkUserData> users;

    /**
     * Never returns null; when users was never set, throwUninitializedPropertyAccessException runs and then throw null throws
     * NullPointerException.
     */
    public final List<SocialNetworkUserData> getUsers() {
        List<SocialNetworkUserData> list = this.users;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("users");
        throw null;
    }

    public final void setUsers(List<SocialNetworkUserData> users) {
        Intrinsics.checkNotNullParameter(users, "<set-?>");
        this.users = users;
    }
}
