/*
 * Packages what is known about a closed connection so a Runnable can replay it later to the login
 * or register listener's static disconnect handler. It holds the close frame from each side,
 * whether the server started the close, and the handler. Only the target field picks the listener;
 * the other fields are passed through unchanged.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import com.neovisionaries.ws.client.WebSocketFrame;

public final class DisconnectTask implements Runnable {
    // 0 dispatches to the login listener, any other value to the register listener
    public final int target;
    public final LoginRegistrationHandler handler;
    public final WebSocketFrame serverCloseFrame;
    public final WebSocketFrame clientCloseFrame;
    public final boolean closedByServer;

    public DisconnectTask(LoginRegistrationHandler handler, WebSocketFrame serverCloseFrame,
            WebSocketFrame clientCloseFrame, boolean closedByServer, int target) {
        this.target = target;
        this.handler = handler;
        this.serverCloseFrame = serverCloseFrame;
        this.clientCloseFrame = clientCloseFrame;
        this.closedByServer = closedByServer;
    }

    @Override
    public final void run() {
        int target = this.target;
        WebSocketFrame serverCloseFrame = this.serverCloseFrame;
        LoginRegistrationHandler handler = this.handler;
        boolean closedByServer = this.closedByServer;
        WebSocketFrame clientCloseFrame = this.clientCloseFrame;
        // Both branches receive the same arguments in the same order, so target alone decides the
        // outcome.
        switch (target) {
            case 0:
                LoginSocketListener.handleDisconnected(handler, serverCloseFrame, clientCloseFrame, closedByServer);
                return;
            default:
                RegisterSocketListener.handleDisconnected(handler, serverCloseFrame, clientCloseFrame, closedByServer);
                return;
        }
    }
}
