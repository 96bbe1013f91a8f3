/*
 * Routes a dialog button press to one of two CameraActivity handlers, chosen by the code fixed at
 * construction. Code 0 goes to the settings handler and any other code to the cancel handler. Each
 * handler receives the activity, the dialog and the pressed button.
 */
package com.jalneto.common.camera;

import android.content.DialogInterface;

public final class CameraDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionCode;
    public final CameraActivity caller;

    public CameraDialogClickListener(CameraActivity cameraActivity, int actionCode) {
        this.actionCode = actionCode;
        this.caller = cameraActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int code = this.actionCode;
        CameraActivity cameraActivity = this.caller;
        switch (code) {
            case 0:
                CameraActivity$onRequestPermissionsResult$1.onSettingsClicked(cameraActivity, dialog, which);
                break;
            // Any value other than 0, for example 1, lands here and triggers the cancel handler.
            default:
                CameraActivity$onRequestPermissionsResult$1.onCancelClicked(cameraActivity, dialog, which);
                break;
        }
    }
}
