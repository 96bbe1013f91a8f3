/*
 * Clears the ApiClient response cache for one list belonging to a user. The list type selects a
 * route, and the user id is inserted into its path.
 */
package com.jalneto.common.usersList.usecases;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.common.usersList.UsersListType;

import app.network.ApiClient;
import app.network.UserApi;

@StabilityInferred(parameters = 0)
public final class ClearCacheUseCase {
    public static final int $stable = 0;
    private final UserApi socialNetworkManager;

    public ClearCacheUseCase(UserApi socialNetworkManager) {
        Intrinsics.checkNotNullParameter(socialNetworkManager, "socialNetworkManager");
        this.socialNetworkManager = socialNetworkManager;
    }

    public final void invoke(String userId, UsersListType type) {
        // Null arguments throw NullPointerException before any cache entry is touched.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(type, "type");
        // The route names do not match the type names. For user id "42", FOLLOWERS clears
        // "users/42/subscribers" and FOLLOWING clears "users/42/subscriptions".
        switch (type) {
            case FRIENDS: {
                UserApi userApi = this.socialNetworkManager;
                // The getClass call on the injected api serves only as a null check; the clearing
                // itself goes through the static ApiClient method.
                userApi.getClass();
                ApiClient.clearCacheForRoute("users/" + userId + "/friends");
                return;
            }
            case FOLLOWERS: {
                UserApi userApi = this.socialNetworkManager;
                userApi.getClass();
                ApiClient.clearCacheForRoute("users/" + userId + "/subscribers");
                return;
            }
            case BLOCKED_USERS: {
                UserApi userApi = this.socialNetworkManager;
                userApi.getClass();
                ApiClient.clearCacheForRoute("users/" + userId + "/blocked-users");
                return;
            }
            case FOLLOWING: {
                UserApi userApi = this.socialNetworkManager;
                userApi.getClass();
                ApiClient.clearCacheForRoute("users/" + userId + "/subscriptions");
                return;
            }
            // Any other UsersListType value clears nothing and returns quietly.
            default:
                return;
        }
    }
}
