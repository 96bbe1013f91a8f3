package com.jalneto.videoChat.videoChatWorkers.webSockets;

import okhttp3.WebSocket;

/**
 * Defers the event that an OkHttp WebSocket has opened, keeping the socket and the handler until
 * run. run calls the login callback's handleOpen when target is 0 and the register callback's for
 * any other value, the same dispatch pattern as the message and failure tasks.
 */
public final class SocketNotifyTask implements Runnable {
    // 0 dispatches to the login listener, any other value to the register listener
    public final int target;
    public final LoginRegistrationHandler handler;
    public final WebSocket socket;

    public SocketNotifyTask(LoginRegistrationHandler handler, WebSocket socket, int target) {
        this.target = target;
        this.handler = handler;
        this.socket = socket;
    }

    @Override
    public final void run() {
        int target = this.target;
        WebSocket socket = this.socket;
        LoginRegistrationHandler handler = this.handler;
        switch (target) {
            case 0:
                LoginWebSocketOkHttpWorker$loginWithUrl$1.handleOpen(handler, socket);
                return;
            default:
                RegisterWebSocketOkHttpWorker$registerWithUrl$1.handleOpen(handler, socket);
                return;
        }
    }
}
