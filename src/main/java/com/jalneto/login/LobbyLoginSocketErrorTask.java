/*
 * Wraps a worker and a WebSocketException in a Runnable. When it runs, it reports the failure
 * through runFailed, either the worker's own (mode 0) or the registration handler's (any other
 * mode).
 */
package com.jalneto.login;

import com.neovisionaries.ws.client.WebSocketException;

public final class LobbyLoginSocketErrorTask implements Runnable {
    public final int mode;
    public final LobbyLoginWorker worker;
    public final WebSocketException error;

    public LobbyLoginSocketErrorTask(LobbyLoginWorker worker, WebSocketException error, int mode) {
        this.mode = mode;
        this.worker = worker;
        this.error = error;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        final WebSocketException error = this.error;
        final LobbyLoginWorker worker = this.worker;
        switch (mode) {
            case 0:
                LobbyLoginWorker.runFailed$lambda$0(worker, error);
                return;
            default:
                // All nonzero modes, including negative ones, reach this call.
                LobbyLoginWorker$setupRegistrationHandler$1.runFailed$lambda$0(worker, error);
                return;
        }
    }
}
