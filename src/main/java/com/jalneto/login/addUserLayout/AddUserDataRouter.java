/*
 * Handles navigation for the add-user-data screen on behalf of the fragment it holds. Settings and
 * trendy profiles are pushed as new fragments built with the child fragment container id.
 * moveToMainFlow instead leaves the current activity for MainActivity.
 */
package com.jalneto.login.addUserLayout;

import android.content.Intent;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.login.trendyProfiles.TrendyProfilesFragment;
import com.jalneto.socialNetwork.MainActivity;
import com.jalneto.socialNetwork.userProfile.globalSettings.GlobalSettingsFragment;
import com.utils.extensions.FragmentKt;

@StabilityInferred(parameters = 0)
public final class AddUserDataRouter implements AddUserDataContracts.Router {
    public static final int $stable = 8;
    private AddUserDataFragment fragment;

    public AddUserDataRouter(AddUserDataFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    public final AddUserDataFragment getFragment() {
        return this.fragment;
    }

    public final void setFragment(AddUserDataFragment addUserDataFragment) {
        Intrinsics.checkNotNullParameter(addUserDataFragment, "<set-?>");
        this.fragment = addUserDataFragment;
    }

    @Override
    public void moveToSettings() {
        FragmentKt.pushBottomNavigation(this.fragment, GlobalSettingsFragment.Companion.newInstance(R.id.child_fragment_container));
    }

    @Override
    public void moveToTrendyProfiles() {
        FragmentKt.pushBottomNavigation(this.fragment, TrendyProfilesFragment.Companion.newInstance(R.id.child_fragment_container));
    }

    @Override
    public void moveToMainFlow() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must be called while it is attached.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        activity.startActivity(new Intent(this.fragment.requireContext(), MainActivity.class));
        // The fade transition is set right after startActivity, as the platform requires, so that
        // it applies to this switch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing removes this activity from the task, so pressing Back in MainActivity does not
        // return to it.
        activity.finish();
    }
}
