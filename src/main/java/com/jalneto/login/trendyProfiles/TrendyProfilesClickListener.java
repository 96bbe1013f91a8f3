/*
 * Click listener that passes the stored fragment and the clicked view to one of two static
 * TrendyProfilesFragment methods, picking the method by the action code.
 */
package com.jalneto.login.trendyProfiles;

import android.view.View;

public final /* synthetic */ class TrendyProfilesClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 selects the first branch.
     */
    public final /* synthetic */ int action;
    public final /* synthetic */ TrendyProfilesFragment fragment;

    public /* synthetic */ TrendyProfilesClickListener(TrendyProfilesFragment trendyProfilesFragment, int i) {
        this.action = i;
        this.fragment = trendyProfilesFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        TrendyProfilesFragment trendyProfilesFragment = this.fragment;
        switch (i) {
            case 0:
                TrendyProfilesFragment.f(trendyProfilesFragment, view);
                return;
            // Every code other than 0 ends up here.
            default:
                TrendyProfilesFragment.d(trendyProfilesFragment, view);
                return;
        }
    }
}
