/*
 * Captures a worker and an exception when it is built, so the matching error callback can run
 * later wherever the Runnable is executed.
 */
package com.jalneto.login;

// Runs the worker's or the registration handler's error callback, chosen by mode
public final class LobbyLoginExceptionTask implements Runnable {
    public final int mode;
    public final LobbyLoginWorker worker;
    public final Exception error;

    public LobbyLoginExceptionTask(LobbyLoginWorker worker, Exception error, int mode) {
        this.mode = mode;
        this.worker = worker;
        this.error = error;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        final Exception error = this.error;
        final LobbyLoginWorker worker = this.worker;
        switch (mode) {
            case 0:
                LobbyLoginWorker.runClientError$lambda$0(worker, error);
                return;
            // Any mode other than 0 selects the registration handler's version of the callback.
            default:
                LobbyLoginWorker$setupRegistrationHandler$1.runClientError$lambda$0(worker, error);
                return;
        }
    }
}
