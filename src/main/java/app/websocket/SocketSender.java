package app.websocket;

import app.socket.SocketConnection;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The websocket of a SocketConnection. Opening and closing go through the command queue, one at a
 * time; events of a socket that was closed or replaced meanwhile are dropped, so only the current
 * socket reaches the connection.
 */
public final class SocketSender extends WebSocketListener {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final CommandQueue commandQueue = new CommandQueue();

    private final URI uri;
    private final SocketConfig config;
    private final SocketConnection consumer;
    private volatile WebSocket webSocket;
    private volatile boolean open;

    public SocketSender(URI uri, SocketConfig config, SocketConnection consumer) {
        this.uri = uri;
        this.config = config;
        this.consumer = consumer;
    }

    /** Starts the handshake with the configured headers, unless a socket is open or opening. */
    synchronized void open() {
        if (webSocket != null) {
            return;
        }
        Request.Builder request = new Request.Builder().url(uri.toString());
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        webSocket = CLIENT.newWebSocket(request.build(), this);
    }

    synchronized void close(String reason) {
        WebSocket socket = webSocket;
        webSocket = null;
        open = false;
        if (socket != null) {
            socket.close(1000, reason);
        }
    }

    /** Queues the text on the open socket; false while no socket is open. */
    public boolean send(String text) {
        WebSocket socket = webSocket;
        return open && socket != null && socket.send(text);
    }

    @Override
    public void onOpen(WebSocket socket, Response response) {
        if (socket == webSocket) {
            open = true;
        }
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        if (socket == webSocket) {
            consumer.receive(text);
        }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        socket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket socket, int code, String reason) {
        if (drop(socket)) {
            consumer.disconnected();
        }
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
        if (drop(socket)) {
            consumer.failed(t);
        }
    }

    /** Forgets the socket if it is the current one; true if it was. */
    private synchronized boolean drop(WebSocket socket) {
        if (socket != webSocket) {
            return false;
        }
        webSocket = null;
        open = false;
        return true;
    }

    /** Runs the socket's commands one after another on one background thread. */
    public static final class CommandQueue {

        private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "chat-socket");
                    thread.setDaemon(true);
                    return thread;
                });

        public void send(Runnable command) {
            executor.execute(command);
        }
    }
}
