/*
 * Defers the notice that a socket has connected. run passes only the handler to the login listener
 * when target is 0 and to the register listener otherwise, because no other data comes with this
 * event.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

public final class ConnectedTask implements Runnable {
    // 0 dispatches to the login listener, any other value to the register listener
    public final int target;
    public final LoginRegistrationHandler handler;

    public ConnectedTask(LoginRegistrationHandler handler, int target) {
        this.target = target;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int target = this.target;
        LoginRegistrationHandler handler = this.handler;
        switch (target) {
            case 0:
                LoginSocketListener.handleConnected(handler);
                return;
            default:
                RegisterSocketListener.handleConnected(handler);
                return;
        }
    }
}
