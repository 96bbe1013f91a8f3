/*
 * Adapts WebRTC SDP callbacks to an optional Handler set after construction. Create and set
 * successes go to that handler if one is present, and failures are discarded.
 */
package com.jalneto.videoChat.videoChatWorkers;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class SdpObserverWorker implements SdpObserver {
    /**
     * May be null, and any success arriving while it is unset is lost.
     */
    private Handler handler;

    public interface Handler {
        void onCreateSuccess(SessionDescription sdp);

        void onSetSuccess();
    }

    public final Handler getHandler() {
        return handler;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreateSuccess(SessionDescription origSdp) {
        // The local copy makes the null check and the call use the same reference even if
        // setHandler runs in between.
        Handler handler = this.handler;
        if (handler != null) {
            handler.onCreateSuccess(origSdp);
        }
    }

    @Override
    public void onSetSuccess() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.onSetSuccess();
        }
    }

    /**
     * Failures reach no handler, so a failed create or set produces no callback at all.
     */
    @Override
    public void onCreateFailure(String error) {
    }

    @Override
    public void onSetFailure(String error) {
    }
}
