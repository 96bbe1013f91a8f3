/*
 * Navigates from the video chat fragment to the country picker, the chat rules page and global
 * settings. Each route builds a BaseFragment and copies the caller's animation flag onto it. It
 * then pushes that screen through FragmentKt.pushBottomNavigation relative to the held fragment.
 */
package com.jalneto.videoChat;

import app.core.AppUtils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.jalneto.common.countries.CountryViewModelType;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.WebInfoModel;
import com.jalneto.common.webInfo.WebInfoFragment;
import com.jalneto.socialNetwork.userProfile.globalSettings.GlobalSettingsFragment;
import com.utils.BaseFragment;
import com.utils.extensions.FragmentKt;

import kotlin.jvm.functions.Function1;

@StabilityInferred(parameters = 0)
public final class VideoChatRouter implements VideoChatContracts.Router {

    public static final int $stable = 8;

    private final VideoChatFragment fragment;

    public VideoChatRouter(final VideoChatFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    /**
     * Shared path for web info pages. A WebInfoModel carries the requested page key and a string
     * resource id, and the page is created for child_fragment_container. For example, moveToRules
     * passes "rules" with R.string.chat_rules.
     */
    private void moveToWebInfo(String requestPage, int stringId,
                               boolean autoBackBottomNavigationAnimationEnabled) {
        final WebInfoModel webInfoModel = new WebInfoModel();
        webInfoModel.setRequestPage(requestPage);
        webInfoModel.setStringId(stringId);
        final BaseFragment infoFragment = WebInfoFragment.Companion.newInstance(R.id.child_fragment_container, webInfoModel);
        infoFragment.setAutoBackBottomNavigationAnimationEnabled(autoBackBottomNavigationAnimationEnabled);
        FragmentKt.pushBottomNavigation(fragment, infoFragment);
    }

    public VideoChatFragment getFragment() {
        return fragment;
    }

    @Override
    public void moveToCountriesList(boolean autoBackBottomNavigationAnimationEnabled, Function1 onResult) {
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        // The picker is given onResult directly, so the chosen country reaches the caller through
        // that callback rather than through this router. CountryViewModelType.VIDEOCHAT is handed
        // to the picker as its view model type.
        final BaseFragment countriesFragment = AppUtils.showCountryPicker(fragment, CountryViewModelType.VIDEOCHAT, onResult);
        countriesFragment.setAutoBackBottomNavigationAnimationEnabled(autoBackBottomNavigationAnimationEnabled);
        FragmentKt.pushBottomNavigation(fragment, countriesFragment);
    }

    @Override
    public void moveToRules(boolean autoBackBottomNavigationAnimationEnabled) {
        moveToWebInfo("rules", R.string.chat_rules, autoBackBottomNavigationAnimationEnabled);
    }

    @Override
    public void moveToSettingsScreen(boolean autoBackBottomNavigationAnimationEnabled) {
        // Settings targets the same child_fragment_container id as the web info pages and uses the
        // same flag-then-push order.
        final BaseFragment settingsFragment = GlobalSettingsFragment.Companion.newInstance(R.id.child_fragment_container);
        settingsFragment.setAutoBackBottomNavigationAnimationEnabled(autoBackBottomNavigationAnimationEnabled);
        FragmentKt.pushBottomNavigation(fragment, settingsFragment);
    }
}
