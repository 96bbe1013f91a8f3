/*
 * Stand-in for the VK Android SDK's com.vk.api.sdk.VK (the version the app's callbacks need is not
 * served by Maven Central). There is no VK app or sign-in page here: login() starts an activity for
 * the action ACTION_AUTH with the requested scopes, and whatever answers it (a sign-in activity
 * registered for the action, or a test replying to the started intent) returns RESULT_OK with the
 * extras EXTRA_ACCESS_TOKEN, or a failure with EXTRA_ERROR /
 * EXTRA_WEB_VIEW_ERROR. onActivityResult() turns that reply into the callback the SDK would make.
 */
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;

import java.util.ArrayList;
import java.util.Collection;

public final class VK {
    public static final String ACTION_AUTH = "com.vk.api.sdk.action.AUTH";
    public static final String EXTRA_SCOPE = "scope";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_WEB_VIEW_ERROR = "vw_login_error";
    public static final int AUTH_REQUEST_CODE = 282;

    private static volatile VKAccessToken currentToken;

    private VK() {
    }

    public static void login(Activity activity, Collection<VKScope> scopes) {
        ArrayList<String> scopeNames = new ArrayList<>();
        for (VKScope scope : scopes) {
            scopeNames.add(scope.scopeName());
        }
        Intent intent = new Intent(ACTION_AUTH).putStringArrayListExtra(EXTRA_SCOPE, scopeNames);
        activity.startActivityForResult(intent, AUTH_REQUEST_CODE);
    }

    public static void logout() {
        currentToken = null;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != AUTH_REQUEST_CODE) {
            return false;
        }
        String accessToken = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
        if (resultCode == Activity.RESULT_OK && accessToken != null) {
            VKAccessToken token = new VKAccessToken(accessToken);
            currentToken = token;
            callback.onLogin(token);
        } else {
            int webViewError = data != null ? data.getIntExtra(EXTRA_WEB_VIEW_ERROR, 0) : 0;
            String authError = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            callback.onLoginFailed(new VKAuthException(webViewError, authError));
        }
        return true;
    }
}
