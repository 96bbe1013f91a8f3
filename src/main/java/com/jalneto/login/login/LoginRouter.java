/*
 * Handles navigation for a LoginFragment. moveToMainFlow replaces the hosting activity with
 * MainActivity and carries over deep-link data, while the other three push a new fragment into
 * child_fragment_container through pushBottomNavigation. requireActivity and requireContext throw
 * IllegalStateException if the fragment is not attached to an activity.
 */
package com.jalneto.login.login;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.SocialNetworkUserData;
import com.pelveZa.WebInfoModel;
import com.jalneto.common.webInfo.WebInfoFragment;
import com.jalneto.login.addUserLayout.AddUserDataFragment;
import com.jalneto.login.trendyProfiles.TrendyProfilesFragment;
import com.jalneto.socialNetwork.MainActivity;
import com.utils.BaseFragment;
import com.utils.extensions.FragmentKt;

@StabilityInferred(parameters = 0)
public final class LoginRouter implements LoginContracts.Router {
    public static final int $stable = 8;

    private final LoginFragment fragment;

    public LoginRouter(LoginFragment loginFragment) {
        Intrinsics.checkNotNullParameter(loginFragment, "fragment");
        this.fragment = loginFragment;
    }

    public final LoginFragment getFragment() {
        return this.fragment;
    }

    @Override
    public void moveToMainFlow() {
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        Intent intent = new Intent(this.fragment.requireContext(), MainActivity.class);
        // The launching intent's data Uri is copied as the uri_action_data extra only when both
        // the intent and the Uri exist.
        Intent intent2 = this.fragment.requireActivity().getIntent();
        if (intent2 != null) {
            Uri data = intent2.getData();
            if (data != null) {
                intent.putExtra("uri_action_data", data);
            }
        }
        // Only the kViewControllerLinkType and userId strings are copied, each only when present;
        // other extras of the launching intent are not carried over, and nothing is copied when
        // there are no extras.
        BaseBundle extras = this.fragment.requireActivity().getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("kViewControllerLinkType");
            if (string != null) {
                intent.putExtra("kViewControllerLinkType", string);
            }
            String string2 = extras.getString("userId");
            if (string2 != null) {
                intent.putExtra("userId", string2);
            }
        }
        // Order matters: overridePendingTransition must follow startActivity for the fades to
        // apply, and finish then removes the login activity so that Back does not return to it.
        requireActivity.startActivity(intent);
        requireActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        requireActivity.finish();
    }

    @Override
    public void moveToAddUserData(SocialNetworkUserData socialNetworkUserData) {
        Intrinsics.checkNotNullParameter(socialNetworkUserData, "userData");
        FragmentKt.pushBottomNavigation(this.fragment, AddUserDataFragment.Companion.newInstance(R.id.child_fragment_container, socialNetworkUserData));
    }

    @Override
    public void moveToTrendyProfiles() {
        FragmentKt.pushBottomNavigation(this.fragment, TrendyProfilesFragment.Companion.newInstance(R.id.child_fragment_container));
    }

    @Override
    public void moveToUserAgreement() {
        WebInfoModel webInfoModel = new WebInfoModel();
        // Builds the page to show, the terms request page paired with the user_agreement string
        // resource.
        webInfoModel.setRequestPage("terms");
        webInfoModel.setStringId(R.string.user_agreement);
        BaseFragment newInstance = WebInfoFragment.Companion.newInstance(R.id.child_fragment_container, webInfoModel);
        // Set to false for this fragment only; the other two pushes leave the setting at its
        // default.
        newInstance.setAutoBackBottomNavigationAnimationEnabled(false);
        FragmentKt.pushBottomNavigation(this.fragment, newInstance);
    }
}
