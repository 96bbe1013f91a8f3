/*
 * Defers an OkHttp WebSocket failure until run. It holds the Throwable, the HTTP response that
 * came with it (OkHttp may pass null here), and the handler. run passes all three to the failure
 * handler of the login worker's callback when target is 0, and to the register worker's callback
 * for any other value.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import okhttp3.Response;

public final class ResponseFailureTask implements Runnable {
    // 0 dispatches to the login listener, any other value to the register listener
    public final int target;
    public final Throwable throwable;
    public final LoginRegistrationHandler handler;
    public final Response response;

    public ResponseFailureTask(Throwable throwable, LoginRegistrationHandler handler, Response response, int target) {
        this.target = target;
        this.throwable = throwable;
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        int target = this.target;
        Throwable throwable = this.throwable;
        Response response = this.response;
        LoginRegistrationHandler handler = this.handler;
        switch (target) {
            case 0:
                LoginWebSocketOkHttpWorker$loginWithUrl$1.handleFailure(throwable, handler, response);
                return;
            default:
                RegisterWebSocketOkHttpWorker$registerWithUrl$1.handleFailure(throwable, handler, response);
                return;
        }
    }
}
