/*
 * Forwards each interactor callback unchanged to a replaceable PresenterOutput. The constructor
 * and setOutput reject null, so output is always set, and list and exception arguments are checked
 * for null first, so a null argument throws instead of reaching the output.
 */
package com.jalneto.login.trendyProfiles;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import com.network.NetworkException;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class TrendyProfilesPresenter implements TrendyProfilesContracts.InteractorOutput {
    public static final int $stable = 8;

    private TrendyProfilesContracts.PresenterOutput output;

    public TrendyProfilesPresenter(TrendyProfilesContracts.PresenterOutput presenterOutput) {
        Intrinsics.checkNotNullParameter(presenterOutput, "output");
        this.output = presenterOutput;
    }

    public final TrendyProfilesContracts.PresenterOutput getOutput() {
        return this.output;
    }

    public final void setOutput(TrendyProfilesContracts.PresenterOutput presenterOutput) {
        Intrinsics.checkNotNullParameter(presenterOutput, "<set-?>");
        // Callbacks made after this go to the new target; earlier ones are unaffected.
        this.output = presenterOutput;
    }

    @Override
    public void followUsersSuccess() {
        // Success carries no data and is passed straight on.
        this.output.followUsersSuccess();
    }

    @Override
    public void updateTrendyProfilesSuccess(List<SocialNetworkUser> list) {
        // Only the list reference is checked here; its elements are passed on without inspection.
        Intrinsics.checkNotNullParameter(list, "userModels");
        this.output.updateTrendyProfilesSuccess(list);
    }

    @Override
    public void followUsersFailure(NetworkException networkException) {
        Intrinsics.checkNotNullParameter(networkException, "exception");
        this.output.followUsersFailure(networkException);
    }

    @Override
    public void updateTrendyProfilesFailure(NetworkException networkException) {
        Intrinsics.checkNotNullParameter(networkException, "exception");
        this.output.updateTrendyProfilesFailure(networkException);
    }
}
