/*
 * Stand-in for the VK Android SDK's com.vk.api.sdk.auth.VKAccessToken (not served by Maven Central):
 * the token a finished sign-in hands back.
 */
package com.vk.api.sdk.auth;

public final class VKAccessToken {
    private final String accessToken;

    public VKAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
