package com.jalneto.videoChat.videoChatWorkers.webSockets;

/**
 * Defers a close notice from an OkHttp WebSocket, carrying the status code and reason text along
 * with the handler. run passes code and message unchanged to the login callback's handleClosed for
 * target 0, and to the register callback's for any other target.
 */
public final class StatusMessageTask implements Runnable {
    // 0 dispatches to the login listener, any other value to the register listener
    public final int target;
    public final LoginRegistrationHandler handler;
    public final int code;
    public final String message;

    public StatusMessageTask(LoginRegistrationHandler handler, int code, String message, int target) {
        this.target = target;
        this.handler = handler;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        int target = this.target;
        LoginRegistrationHandler handler = this.handler;
        String message = this.message;
        int code = this.code;
        switch (target) {
            case 0:
                LoginWebSocketOkHttpWorker$loginWithUrl$1.handleClosed(handler, code, message);
                return;
            default:
                RegisterWebSocketOkHttpWorker$registerWithUrl$1.handleClosed(handler, code, message);
                return;
        }
    }
}
