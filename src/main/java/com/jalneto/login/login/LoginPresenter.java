/*
 * Relays interactor callbacks to a PresenterOutput one for one, passing arguments through
 * unchanged and keeping no other state. The constructor and setOutput both reject null, so output
 * is never null, and every call goes to whichever target was set last. Parameters declared
 * non-null are checked first, so a null argument throws before anything reaches the output.
 */
package com.jalneto.login.login;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.SocialNetworkUserData;
import com.network.NetworkException;

@StabilityInferred(parameters = 0)
public final class LoginPresenter implements LoginContracts.InteractorOutput {
    public static final int $stable = 8;

    /**
     * Starts as the constructor argument; the getter lets callers see which target is current.
     */
    private LoginContracts.PresenterOutput output;

    public LoginPresenter(LoginContracts.PresenterOutput presenterOutput) {
        Intrinsics.checkNotNullParameter(presenterOutput, "output");
        this.output = presenterOutput;
    }

    public final LoginContracts.PresenterOutput getOutput() {
        return this.output;
    }

    public final void setOutput(LoginContracts.PresenterOutput presenterOutput) {
        Intrinsics.checkNotNullParameter(presenterOutput, "<set-?>");
        this.output = presenterOutput;
    }

    @Override
    public void setupSocialLoginButtons(boolean enabled) {
        this.output.setupSocialLoginButtons(enabled);
    }

    @Override
    public void setupOnlineCounter(long count) {
        this.output.setupOnlineCounter(count);
    }

    @Override
    public void hideAdditionalSplashScreen() {
        this.output.hideAdditionalSplashScreen();
    }

    @Override
    public void connectToChatServer(String url) {
        // Throws on a null url, so the output never receives one.
        Intrinsics.checkNotNullParameter(url, "url");
        this.output.connectToChatServer(url);
    }

    @Override
    public void fetchUserDataSuccess(SocialNetworkUserData socialNetworkUserData) {
        Intrinsics.checkNotNullParameter(socialNetworkUserData, "userData");
        this.output.fetchUserDataSuccess(socialNetworkUserData);
    }

    @Override
    public void fetchUserDataFailure(NetworkException networkException) {
        Intrinsics.checkNotNullParameter(networkException, "exception");
        this.output.fetchUserDataFailure(networkException);
    }

    @Override
    public void onCreateProfileFailure(NetworkException networkException) {
        Intrinsics.checkNotNullParameter(networkException, "exception");
        this.output.onCreateProfileFailure(networkException);
    }

    @Override
    public void onRegisterUserFailure(Exception exception) {
        // Accepts any Exception, while the fetch and create-profile failures above require a
        // NetworkException.
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.output.onRegisterUserFailure(exception);
    }

    @Override
    public void onLobbyLoginFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.output.onLobbyLoginFailure(exception);
    }

    @Override
    public void onLobbyLoginCompleted() {
        // Completion callbacks carry no data and are passed straight on.
        this.output.onLobbyLoginCompleted();
    }

    @Override
    public void onSocialLoginFlowCompleted() {
        this.output.onSocialLoginFlowCompleted();
    }
}
