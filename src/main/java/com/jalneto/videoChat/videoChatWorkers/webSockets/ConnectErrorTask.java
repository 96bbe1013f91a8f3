/*
 * Wraps a connection failure from the WebSocket library, and the handler to notify, in a Runnable.
 * When run, it passes the exception to the login or register listener's static connect-error
 * handler, chosen by target.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import com.neovisionaries.ws.client.WebSocketException;

public final class ConnectErrorTask implements Runnable {
    // 0 dispatches to the login listener, any other value to the register listener
    public final int target;
    public final WebSocketException exception;
    public final LoginRegistrationHandler handler;

    public ConnectErrorTask(WebSocketException exception, LoginRegistrationHandler handler, int target) {
        this.target = target;
        this.exception = exception;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int target = this.target;
        LoginRegistrationHandler handler = this.handler;
        WebSocketException exception = this.exception;
        // Any target other than 0, negative values included, goes to the register listener.
        switch (target) {
            case 0:
                LoginSocketListener.handleConnectError(exception, handler);
                return;
            default:
                RegisterSocketListener.handleConnectError(exception, handler);
                return;
        }
    }
}
