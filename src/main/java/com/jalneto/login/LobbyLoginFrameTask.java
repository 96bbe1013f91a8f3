/*
 * Carries a worker and two WebSocket frames into a Runnable. When it runs, the frames go to the
 * closed callback of either the worker (mode 0) or its registration handler (any other mode).
 */
package com.jalneto.login;

import com.neovisionaries.ws.client.WebSocketFrame;

public final class LobbyLoginFrameTask implements Runnable {
    public final int mode;
    public final LobbyLoginWorker worker;
    public final WebSocketFrame frame;
    public final WebSocketFrame secondFrame;

    public LobbyLoginFrameTask(LobbyLoginWorker worker, WebSocketFrame frame, WebSocketFrame secondFrame, int mode) {
        this.mode = mode;
        this.worker = worker;
        this.frame = frame;
        this.secondFrame = secondFrame;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        final LobbyLoginWorker worker = this.worker;
        final WebSocketFrame secondFrame = this.secondFrame;
        final WebSocketFrame frame = this.frame;
        switch (mode) {
            case 0:
                // The frames are passed in constructor order, frame and then secondFrame, so
                // swapping them at construction swaps them in the callback.
                LobbyLoginWorker.runClosed$lambda$0(worker, frame, secondFrame);
                return;
            default:
                LobbyLoginWorker$setupRegistrationHandler$1.runClosed$lambda$0(worker, frame, secondFrame);
                return;
        }
    }
}
