/*
 * Lets one listener class serve two views of a VipDialogLayout, each built with its own mode.
 */
package com.jalneto.common.vip.layouts;

import android.view.View;

// Routes a click to one of the layout's handlers, chosen by mode
public final class VipLayoutClickListener implements View.OnClickListener {
    public final int mode;
    public final VipDialogLayout layout;

    public VipLayoutClickListener(VipDialogLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        VipDialogLayout layout = this.layout;
        switch (mode) {
            case 0:
                VipDialogLayout.onPrimaryViewClick(layout, view);
                return;
            // Any mode other than 0, including negative values, goes to the secondary handler.
            default:
                VipDialogLayout.onSecondaryViewClick(layout, view);
                return;
        }
    }
}
