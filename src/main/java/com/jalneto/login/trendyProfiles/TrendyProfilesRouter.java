/*
 * Leaves the trendy-profiles screen by starting MainActivity from the fragment's activity and
 * finishing that activity with a fade.
 */
package com.jalneto.login.trendyProfiles;

import android.content.Intent;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.socialNetwork.MainActivity;

@StabilityInferred(parameters = 0)
public final class TrendyProfilesRouter implements TrendyProfilesContracts.Router {
    public static final int $stable = 8;

    private final TrendyProfilesFragment fragment;

    public TrendyProfilesRouter(TrendyProfilesFragment trendyProfilesFragment) {
        Intrinsics.checkNotNullParameter(trendyProfilesFragment, "fragment");
        this.fragment = trendyProfilesFragment;
    }

    public final TrendyProfilesFragment getFragment() {
        return this.fragment;
    }

    @Override
    public void moveToMainFlow() {
        // requireActivity and requireContext throw IllegalStateException if the fragment is not
        // attached to an activity.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // Unlike LoginRouter.moveToMainFlow, this copies no deep-link data or extras into the new
        // intent.
        requireActivity.startActivity(new Intent(this.fragment.requireContext(), MainActivity.class));
        requireActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing after startActivity and the transition override keeps the fades and removes
        // this activity from the back stack.
        requireActivity.finish();
    }
}
