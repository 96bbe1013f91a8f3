/*
 * Resolves the current user's id: it prefers the profile data id, falls back to the session user
 * id, and returns -1 when neither is available.
 */
package com.pelveZa.profile.socialNetworkUser;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.SocialNetworkUserData;
import com.pelveZa.session.SessionUserData;

public final class SocialNetworkCurrentUserKt {

    public static final long safeId(SocialNetworkCurrentUser socialNetworkCurrentUser) {
        long id;
        Intrinsics.checkNotNullParameter(socialNetworkCurrentUser, "<this>");
        SocialNetworkUserData user = socialNetworkCurrentUser.getData();
        if (user != null) {
            id = user.getId();
        } else {
            SessionUserData sessionUser = socialNetworkCurrentUser.getSession().getData();
            // -1 marks that no id could be found from either source.
            id = sessionUser != null ? sessionUser.getUserId() : -1L;
        }
        return id;
    }
}
