/*
 * Holds a close code and a message for a later runOkHttpClosed call. The call is made on the
 * worker when mode is 0 and on its registration handler for any other mode.
 */
package com.jalneto.login;

public final class LobbyLoginStringTask implements Runnable {
    public final int mode;
    public final LobbyLoginWorker worker;
    public final int code;
    public final String message;

    public LobbyLoginStringTask(LobbyLoginWorker worker, int code, String message, int mode) {
        this.mode = mode;
        this.worker = worker;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        final LobbyLoginWorker worker = this.worker;
        final String message = this.message;
        final int code = this.code;
        switch (mode) {
            case 0:
                // The code and message reach the callback unchanged, exactly as given to the
                // constructor.
                LobbyLoginWorker.runOkHttpClosed$lambda$0(worker, code, message);
                return;
            default:
                LobbyLoginWorker$setupRegistrationHandler$1.runOkHttpClosed$lambda$0(worker, code, message);
                return;
        }
    }
}
