/*
 * Relays user data from the interactor side to a replaceable PresenterOutput:
 * updateUserDataSuccess receives the result and hands the same object on unchanged.
 */
package com.jalneto.socialNetwork.messages.container;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.SocialNetworkUserData;

@StabilityInferred(parameters = 0)
public final class MessagesContainerPresenter implements
        MessagesContainerContracts.InteractorOutput {
    public static final int $stable = 8;
    /**
     * Null is rejected both in the constructor and in setOutput, so this field is never null after
     * construction.
     */
    private MessagesContainerContracts.PresenterOutput output;

    public MessagesContainerPresenter(MessagesContainerContracts.PresenterOutput output) {
        Intrinsics.checkNotNullParameter(output, "output");
        this.output = output;
    }

    public final MessagesContainerContracts.PresenterOutput getOutput() {
        return output;
    }

    public final void setOutput(MessagesContainerContracts.PresenterOutput output) {
        Intrinsics.checkNotNullParameter(output, "<set-?>");
        this.output = output;
    }

    @Override
    public void updateUserDataSuccess(SocialNetworkUserData userData) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        // Reads the output through getOutput at call time, so a target swapped in with setOutput
        // receives every later update.
        getOutput().updateUserDataSuccess(userData);
    }
}
