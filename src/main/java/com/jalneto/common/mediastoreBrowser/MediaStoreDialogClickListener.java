/*
 * Routes a dialog button press to one of two MediaStoreFragment handlers, chosen by the code fixed
 * at construction. Code 0 opens settings and any other code handles the dismissed permission
 * denial. Each handler receives the fragment, the dialog and the pressed button.
 */
package com.jalneto.common.mediastoreBrowser;

import android.content.DialogInterface;

public final class MediaStoreDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionCode;
    public final MediaStoreFragment caller;

    public MediaStoreDialogClickListener(MediaStoreFragment mediaStoreFragment, int actionCode) {
        this.actionCode = actionCode;
        this.caller = mediaStoreFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int code = this.actionCode;
        MediaStoreFragment mediaStoreFragment = this.caller;
        switch (code) {
            case 0:
                MediaStoreFragment$onRequestPermissionsResult$1.onOpenSettingsClicked(mediaStoreFragment, dialog, which);
                break;
            // Any code besides 0 lands here, so an unexpected value is treated as a dismissal.
            default:
                MediaStoreFragment$onRequestPermissionsResult$1.onPermissionDenialDismissed(mediaStoreFragment, dialog, which);
                break;
        }
    }
}
