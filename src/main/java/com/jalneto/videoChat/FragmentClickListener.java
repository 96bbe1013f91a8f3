/*
 * Routes taps on fragment views to one of five VideoChatFragment static handlers, chosen by the id
 * fixed at construction. The tapped view is passed to the handler unchanged.
 */
package com.jalneto.videoChat;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {

    private final int clickId;

    private final VideoChatFragment fragment;

    public FragmentClickListener(final int clickId, final VideoChatFragment fragment) {
        this.clickId = clickId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View bindedView) {
        // Ids 0 to 3 pick settings, send, report abuse and sex. Every id outside 0 to 3 lands in
        // the countries handler, so an unexpected id opens countries instead of failing.
        switch (clickId) {
            case 0:
                VideoChatFragment.onSettingsClicked(fragment, bindedView);
                break;
            case 1:
                VideoChatFragment.onSendClicked(fragment, bindedView);
                break;
            case 2:
                VideoChatFragment.onReportAbuseClicked(fragment, bindedView);
                break;
            case 3:
                VideoChatFragment.onSexClicked(fragment, bindedView);
                break;
            default:
                VideoChatFragment.onCountriesClicked(fragment, bindedView);
                break;
        }
    }
}
