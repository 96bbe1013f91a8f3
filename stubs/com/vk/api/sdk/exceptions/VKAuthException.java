/*
 * Stand-in for the VK Android SDK's com.vk.api.sdk.exceptions.VKAuthException (not served by Maven
 * Central): why a sign-in did not finish.
 */
package com.vk.api.sdk.exceptions;

public final class VKAuthException extends Exception {
    private final int webViewError;
    private final String authError;

    public VKAuthException(int webViewError, String authError) {
        super("VK auth failed: webViewError=" + webViewError + ", authError=" + authError);
        this.webViewError = webViewError;
        this.authError = authError;
    }

    public int getWebViewError() {
        return webViewError;
    }

    public String getAuthError() {
        return authError;
    }
}
