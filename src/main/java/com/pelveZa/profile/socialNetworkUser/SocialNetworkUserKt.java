package com.pelveZa.profile.socialNetworkUser;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.SocialNetworkUserData;

public final class SocialNetworkUserKt {

    /**
     * Always false while the current user has no data. Otherwise this user's id is null when it
     * has no data, and that null is passed to Intrinsics.areEqual.
     */
    public static final boolean isCurrentUser(SocialNetworkUser socialNetworkUser) {
        Long userId;
        Intrinsics.checkNotNullParameter(socialNetworkUser, "<this>");
        SocialNetworkCurrentUser currentUser = SocialNetworkCurrentUser.INSTANCE;
        SocialNetworkUserData userData = currentUser.getData();

        if ((userData != null ? Long.valueOf(userData.getId()) : null) != null) {
            SocialNetworkUserData data = socialNetworkUser.getData();
            Long USER_ID = data != null ? Long.valueOf(data.getId()) : null;
            SocialNetworkUserData data2 = currentUser.getData();
            userId = data2 != null ? Long.valueOf(data2.getId()) : null;
            return Intrinsics.areEqual(USER_ID, userId);
        }
        return false;
    }

    /**
     * Unlike isCurrentUser, this reads getData() from both users with no null check, so both must
     * have data loaded.
     */
    public static final boolean isSameUser(SocialNetworkUser socialNetworkUser, SocialNetworkUser other) {
        Intrinsics.checkNotNullParameter(socialNetworkUser, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        return socialNetworkUser.getData().getId() == other.getData().getId();
    }
}
