/*
 * Builds paths for user endpoints and passes them to BaseApi's makeRequest with an HTTP method,
 * listener and optional parameters or body. Methods that need the signed-in user's id fetch it
 * with getUserID first. When that id is null, they send nothing and never call the listener.
 */
package app.network;

import androidx.annotation.NonNull;

import java.util.Map;

import api.BaseApi;
import kotlin.jvm.functions.Function3;

public final class UserApi extends BaseApi {
    public final void getUsers(@NonNull final Map params, final boolean useCache, @NonNull final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener) {
        // Only this method passes a non-null name ("getUsers") in the eighth argument; all the
        // others pass null.
        makeRequest(HttpMethod.GET, "users/", listener, params, useCache, false, true, "getUsers", false);
    }

    public final void getSubscribers(@NonNull final String userProfileId, @NonNull final Map queryParameters, @NonNull final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener, final boolean shouldForceSign) {
        // The caller's shouldForceSign goes in the same position where getUsers passes useCache.
        makeRequest(HttpMethod.GET, androidx.compose.material3.d.k("users/", userProfileId, "/subscribers"), listener, queryParameters, shouldForceSign, false, true, null, false);
    }

    public final void getInterlocutors(final boolean shouldForceSign, @NonNull final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener) {
        String userID;
        userID = getUserID();
        // A null user id means no request is made and the listener is never invoked.
        if (userID != null) {
            final String url = androidx.compose.material3.d.k("users/", userID, "/interlocutors");
            makeRequest(HttpMethod.GET, url, listener, null, shouldForceSign, false, true, null, false);
        }
    }

    public final void getLimits(@NonNull final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener) {
        String userID;
        userID = getUserID();
        if (userID != null) {
            final String url = androidx.compose.material3.d.k("users/", userID, "/limits");
            // Unlike the other user-id lookups, this one passes false rather than a caller flag in
            // the fifth position.
            makeRequest(HttpMethod.GET, url, listener, null, false, false, true, null, false);
        }
    }

    public final void createPremiumSubscription(@NonNull final Map body, @NonNull final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener) {
        // The path is fixed and does not use the user id, so this method sends its request even
        // when no user is signed in.
        makeRequest(HttpMethod.POST, "premium_subscriptions/android", listener, body, false, false, true, null, false);
    }

    public final void updateUser(@NonNull final Map body, @NonNull final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener) {
        String userID;
        userID = getUserID();
        if (userID != null) {
            // Sent with PUT and the caller's map as the body.
            final String url = androidx.compose.material3.d.B("users/", userID);
            makeRequest(HttpMethod.PUT, url, listener, body, false, false, true, null, false);
        }
    }

    public final void blockUser(@NonNull final String userId, @NonNull final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener) {
        String userID;
        userID = getUserID();
        if (userID != null) {
            // The path holds the signed-in user's id first and the blocked user's id second, for
            // example "users/42/blocked-users/7".
            final String url = "users/" + userID + "/blocked-users/" + userId;
            makeRequest(HttpMethod.PUT, url, listener, null, false, false, true, null, false);
        }
    }

    /**
     * Static and takes the UserApi instance explicitly; getUserID is called without an instance,
     * so it is static on the base class.
     */
    public static void removeInterlocutor(final UserApi api, final String userId) {
        String userID;
        userID = getUserID();
        if (userID != null) {
            final String url = "users/" + userID + "/interlocutors/" + userId;
            // The listener is null, so the caller receives no result or error for this DELETE.
            api.makeRequest(HttpMethod.DELETE, url, null, null, false, false, true, null, false);
        }
    }

    public final void reportUser(@NonNull final String userId, @NonNull final Map body, @NonNull final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener) {
        // The path uses the reported user's id, not the signed-in user's id, so no getUserID check
        // is made.
        final String url = androidx.compose.material3.d.k("users/", userId, "/complaints");
        makeRequest(HttpMethod.POST, url, listener, body, false, false, true, null, false);
    }
}
