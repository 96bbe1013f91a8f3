/*
 * Routes a click to one of the two static click handlers of BottomBanView. Type 0 reaches the
 * unban handler; any other type, including the 1 used for the reason text, reaches the rules
 * handler.
 */
package com.jalneto.videoChat.ui.unban;

import android.view.View;

public final class BanViewClickListener implements View.OnClickListener {
    public final int clickType;
    public final BottomBanView banView;

    public BanViewClickListener(BottomBanView bottomBanView, int i) {
        this.clickType = i;
        this.banView = bottomBanView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        BottomBanView bottomBanView = this.banView;
        switch (i) {
            case 0:
                BottomBanView.onUnbanButtonClick(bottomBanView, view);
                return;
            default:
                BottomBanView.onRulesButtonClick(bottomBanView, view);
                return;
        }
    }
}
