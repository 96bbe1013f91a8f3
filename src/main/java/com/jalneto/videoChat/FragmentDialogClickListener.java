/*
 * Forwards a dialog button press to one of two handlers on
 * VideoChatFragment$onRequestPermissionsResult$1. The fragment, the dialog and the pressed button
 * index are passed along.
 */
package com.jalneto.videoChat;

import android.content.DialogInterface;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {

    private final int dialogId;

    private final VideoChatFragment fragment;

    public FragmentDialogClickListener(final int dialogId, final VideoChatFragment fragment) {
        this.dialogId = dialogId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Id 0 opens the app settings and any other id retries the permission request. The button
        // index does not affect which one runs.
        switch (dialogId) {
            case 0:
                VideoChatFragment$onRequestPermissionsResult$1.openAppSettings(fragment, dialog, which);
                break;
            default:
                VideoChatFragment$onRequestPermissionsResult$1.retryPermissions(fragment, dialog, which);
                break;
        }
    }
}
