package app.websocket;

import java.util.Collections;
import java.util.Map;

/**
 * Connection settings of a chat socket: the handshake headers and how it reconnects.
 */
public final class SocketConfig {

    /** Headers sent with the websocket handshake, e.g. the Cookie that carries the session token. */
    public Map<String, String> headers = Collections.emptyMap();

    /** Whether a ReconnectScheduler watches the socket and reopens it when it goes stale. */
    public boolean reconnectEnabled;

    /**
     * Reconnect pace in seconds: the scheduler checks the socket this often, and doubles the pause
     * after each reopen that brought no welcome (capped at 30 s).
     */
    public int mode = 3;
}
