/*
 * Defers an OkHttp failure callback. The worker and Response captured at construction go to
 * runOkHttpFailed on the worker when mode is 0, and on its registration handler otherwise.
 */
package com.jalneto.login;

import okhttp3.Response;

public final class LobbyLoginResponseTask implements Runnable {
    public final int mode;
    public final LobbyLoginWorker worker;
    public final Response response;

    public LobbyLoginResponseTask(LobbyLoginWorker worker, Response response, int mode) {
        this.mode = mode;
        this.worker = worker;
        this.response = response;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        final Response response = this.response;
        final LobbyLoginWorker worker = this.worker;
        switch (mode) {
            case 0:
                LobbyLoginWorker.runOkHttpFailed$lambda$0(worker, response);
                return;
            // Every nonzero mode takes this branch.
            default:
                LobbyLoginWorker$setupRegistrationHandler$1.runOkHttpFailed$lambda$0(worker, response);
                return;
        }
    }
}
