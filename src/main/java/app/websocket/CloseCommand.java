package app.websocket;

/**
 * Queued on a SocketSender's command queue: closes the socket normally (code 1000) with the reason,
 * or none when null.
 */
public final class CloseCommand implements Runnable {

    private final SocketSender sender;
    private final String reason;

    public CloseCommand(SocketSender sender, String reason) {
        this.sender = sender;
        this.reason = reason;
    }

    @Override
    public void run() {
        sender.close(reason);
    }
}
