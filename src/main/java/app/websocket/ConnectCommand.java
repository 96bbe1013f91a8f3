package app.websocket;

/**
 * Queued on a SocketSender's command queue: kind 0 opens the socket, kind 1 drops the current one
 * and opens a new one (the ReconnectScheduler's reopen).
 */
public final class ConnectCommand implements Runnable {

    private final SocketSender sender;
    private final int kind;

    public ConnectCommand(SocketSender sender, int kind) {
        this.sender = sender;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                sender.open();
                return;
            default:
                sender.close(null);
                sender.open();
        }
    }
}
