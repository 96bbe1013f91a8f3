package com.jalneto.videoChat;

import com.google.android.gms.tasks.OnSuccessListener;

import callbacks.EventCallback;

/**
 * Passes the task result, untyped, on to the interactor's geo check along with the callback.
 */
public final class ResultSuccessListener implements OnSuccessListener {

    private final EventCallback callback;

    public ResultSuccessListener(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        VideoChatInteractor.runCheckGeoLocationWithRelogin(result, callback);
    }
}
