/*
 * Stand-in for the VK Android SDK's com.vk.api.sdk.auth.VKScope (the SDK version with
 * VKAuthException is not served by Maven Central). The permission names the app requests.
 */
package com.vk.api.sdk.auth;

import java.util.Locale;

public enum VKScope {
    EMAIL,
    FRIENDS,
    STATUS,
    PHOTOS,
    OFFLINE;

    /** The name as it goes into the scope list of a sign-in request. */
    public String scopeName() {
        return name().toLowerCase(Locale.US);
    }
}
