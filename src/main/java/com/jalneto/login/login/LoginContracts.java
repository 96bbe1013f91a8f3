/*
 * Groups the interfaces that split the login screen into router, presenter and interactor roles.
 * InteractorOutput and PresenterOutput declare the same callbacks, and LoginPresenter implements
 * the first by forwarding each call to the second. Router covers screen transitions, and
 * ActivityOutput lists the requests sent toward the work side.
 */
package com.jalneto.login.login;

import com.pelveZa.SocialNetworkUserData;
import com.network.NetworkException;

import java.util.Map;

import auth.SocialLoginRoute;

public interface LoginContracts {

    /**
     * Implemented by LoginRouter, which starts MainActivity for the main flow and pushes a
     * fragment into child_fragment_container for each of the other three.
     */
    interface Router {
        void moveToMainFlow();
        void moveToAddUserData(SocialNetworkUserData socialNetworkUserData);
        void moveToTrendyProfiles();
        void moveToUserAgreement();
    }

    interface PresenterOutput {
        void setupSocialLoginButtons(boolean enabled);
        void setupOnlineCounter(long count);
        void hideAdditionalSplashScreen();
        void connectToChatServer(String url);
        void fetchUserDataSuccess(SocialNetworkUserData socialNetworkUserData);
        void fetchUserDataFailure(NetworkException networkException);
        void onCreateProfileFailure(NetworkException networkException);
        void onRegisterUserFailure(Exception exception);
        void onLobbyLoginFailure(Exception exception);
        void onLobbyLoginCompleted();
        void onSocialLoginFlowCompleted();
    }

    /**
     * Each method here has a twin in PresenterOutput with the same signature, so a new callback
     * must be added to both for LoginPresenter to forward it.
     */
    interface InteractorOutput {
        void setupSocialLoginButtons(boolean enabled);
        void setupOnlineCounter(long count);
        void hideAdditionalSplashScreen();
        void connectToChatServer(String url);
        void fetchUserDataSuccess(SocialNetworkUserData socialNetworkUserData);
        void fetchUserDataFailure(NetworkException networkException);
        void onCreateProfileFailure(NetworkException networkException);
        void onRegisterUserFailure(Exception exception);
        void onLobbyLoginFailure(Exception exception);
        void onLobbyLoginCompleted();
        void onSocialLoginFlowCompleted();
    }

    interface ActivityOutput {
        void attemptLobbyLogin();
        void sendLocalAnalytics(String event, Exception exception);

        /**
         * Takes the profile fields as a map whose value type is left open, together with the
         * SocialLoginRoute to use.
         */
        void registerUserViaSocialNetworkProfile(Map<String, ?> map, SocialLoginRoute registrationCallback);
    }

}
