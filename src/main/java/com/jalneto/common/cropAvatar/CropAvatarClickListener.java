/*
 * Routes a view click to one of two CropAvatarFragment handlers, chosen by the code fixed at
 * construction. Code 0 runs the apply handler and any other code runs the cancel handler, each
 * with the fragment and the clicked view.
 */
package com.jalneto.common.cropAvatar;

import android.view.View;

public final class CropAvatarClickListener implements View.OnClickListener {
    public final int actionCode;
    public final CropAvatarFragment caller;

    public CropAvatarClickListener(CropAvatarFragment cropAvatarFragment, int actionCode) {
        this.actionCode = actionCode;
        this.caller = cropAvatarFragment;
    }

    @Override
    public final void onClick(View view) {
        int code = this.actionCode;
        CropAvatarFragment cropAvatarFragment = this.caller;
        switch (code) {
            case 0:
                CropAvatarFragment.onApplyClick(cropAvatarFragment, view);
                break;
            // Every code except 0, such as 1 or -1, ends up in the cancel handler.
            default:
                CropAvatarFragment.onCancelClick(cropAvatarFragment, view);
                break;
        }
    }
}
