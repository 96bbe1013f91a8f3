package app.websocket;

/**
 * Options a SocketConnection is built with.
 */
public final class SocketOptions {

    public final SocketConfig config = new SocketConfig();
}
