/*
 * Passes the result of uploading profile settings from the interactor side to the current
 * PresenterOutput without changing it. The output is set in the constructor and can be replaced
 * later through setOutput.
 */
package com.jalneto.login.addUserLayout;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class AddUserDataPresenter implements AddUserDataContracts.InteractorOutput {
    public static final int $stable = 8;
    private AddUserDataContracts.PresenterOutput output;

    public AddUserDataPresenter(AddUserDataContracts.PresenterOutput output) {
        Intrinsics.checkNotNullParameter(output, "output");
        this.output = output;
    }

    public final AddUserDataContracts.PresenterOutput getOutput() {
        return this.output;
    }

    public final void setOutput(AddUserDataContracts.PresenterOutput presenterOutput) {
        // Null is rejected here, as in the constructor, so output is never null when a result is
        // forwarded.
        Intrinsics.checkNotNullParameter(presenterOutput, "<set-?>");
        this.output = presenterOutput;
    }

    @Override
    public void uploadUserProfileSettingsSuccess() {
        this.output.uploadUserProfileSettingsSuccess();
    }

    @Override
    public void uploadUserProfileSettingsFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.output.uploadUserProfileSettingsFailure(exception);
    }
}
