package com.jalneto.videoChat.videoChatWorkers.webSockets;

import okio.ByteString;

import okhttp3.WebSocket;

/**
 * Defers one binary message received over an OkHttp WebSocket. The bytes, the socket they came
 * from and the handler are kept in final fields. run hands them to the message handler of the
 * login callback for target 0, or of the register callback otherwise. Passing the socket gives
 * that handler the connection the bytes arrived on.
 */
public final class ServerSocketTask implements Runnable {
    // 0 dispatches to the login listener, any other value to the register listener
    public final int target;
    public final ByteString bytes;
    public final LoginRegistrationHandler handler;
    public final WebSocket socket;

    public ServerSocketTask(ByteString bytes, LoginRegistrationHandler handler, WebSocket socket, int target) {
        this.target = target;
        this.bytes = bytes;
        this.handler = handler;
        this.socket = socket;
    }

    @Override
    public final void run() {
        int target = this.target;
        ByteString bytes = this.bytes;
        WebSocket socket = this.socket;
        LoginRegistrationHandler handler = this.handler;
        switch (target) {
            case 0:
                LoginWebSocketOkHttpWorker$loginWithUrl$1.handleMessage(bytes, handler, socket);
                return;
            default:
                RegisterWebSocketOkHttpWorker$registerWithUrl$1.handleMessage(bytes, handler, socket);
                return;
        }
    }
}
