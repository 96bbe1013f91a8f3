package com.jalneto.common.mediastoreBrowser;

import android.view.View;

/**
 * Click router for PhotoPreviewFragment: 0 is back, 1 is select, and anything else is done.
 */
public final class PhotoPreviewClickListener implements View.OnClickListener {
    public final int actionCode;
    public final PhotoPreviewFragment caller;

    public PhotoPreviewClickListener(PhotoPreviewFragment photoPreviewFragment, int actionCode) {
        this.actionCode = actionCode;
        this.caller = photoPreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        int code = this.actionCode;
        PhotoPreviewFragment photoPreviewFragment = this.caller;
        switch (code) {
            case 0:
                PhotoPreviewFragment.onBackButtonClicked(photoPreviewFragment, view);
                break;
            case 1:
                PhotoPreviewFragment.onSelectButtonClicked(photoPreviewFragment, view);
                break;
            // Unlisted codes, not only 2, land here, so an unknown code still acts as done.
            default:
                PhotoPreviewFragment.onDoneButtonClicked(photoPreviewFragment, view);
                break;
        }
    }
}
