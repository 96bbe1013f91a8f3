/*
 * Adapts a Play services task success callback. The task result and the stored Kotlin callback go
 * to the interactor's static geo-location relogin step.
 */
package com.jalneto.videoChat;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class ResultSuccessListener implements OnSuccessListener {

    private final Function1 callback;

    public ResultSuccessListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        VideoChatInteractor.runCheckGeoLocationWithRelogin(result, callback);
    }
}
