/*
 * Stand-in for the VK Android SDK's com.vk.api.sdk.auth.VKAuthCallback (not served by Maven Central).
 */
package com.vk.api.sdk.auth;

import com.vk.api.sdk.exceptions.VKAuthException;

public interface VKAuthCallback {
    void onLogin(VKAccessToken token);

    void onLoginFailed(VKAuthException authException);
}
