/*
 * Lists URI path strings for user search, new photos, video chat and the root, each returned by a
 * getter.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class URIPaths {
    public static final int $stable = 0;
    private final String searchUsers = "/search";
    private final String searchPhotos = "/new-photos";
    /**
     * Everything after '#' is a URL fragment, which browsers keep client-side and do not send in
     * the HTTP request.
     */
    private final String videochat = "/#app";
    private final String main = "/";
    private final String empty = "";

    public final String getEmpty() {
        return this.empty;
    }

    public final String getMain() {
        return this.main;
    }

    public final String getSearchPhotos() {
        return this.searchPhotos;
    }

    public final String getSearchUsers() {
        return this.searchUsers;
    }

    public final String getVideochat() {
        return this.videochat;
    }
}
