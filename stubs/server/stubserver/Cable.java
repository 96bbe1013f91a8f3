// Stands in for the chat socket at chatSocialURL: an ActionCable-style JSON websocket. The client
// authenticates with the header "Cookie: API_KEY=<session token>"; the server sends welcome, a ping
// every 3 s, confirm_subscription for each subscribe command, and pushes the message, read and
// delete events that other users' REST calls create ({"identifier":…,"message":{"type":…,…}}).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Cable {
    private final Map<Long, Set<Connection>> byUser = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-cable-ping");
        t.setDaemon(true);
        return t;
    });

    private final class Connection extends WebSocketListener {
        final Long userId;
        final Set<String> identifiers = new CopyOnWriteArraySet<>();
        WebSocket socket;

        Connection(Long userId) {
            this.userId = userId;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            if (userId == null) {
                JsonObject o = new JsonObject();
                o.addProperty("type", "disconnect");
                o.addProperty("reason", "unauthorized");
                o.addProperty("reconnect", false);
                webSocket.send(o.toString());
                webSocket.close(1000, "unauthorized");
                return;
            }
            byUser.computeIfAbsent(userId, id -> new CopyOnWriteArraySet<>()).add(this);
            webSocket.send("{\"type\":\"welcome\"}");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject command = StubServer.parseObject(text);
            String identifier = StubServer.str(command, "identifier");
            String name = StubServer.str(command, "command");
            if (identifier == null || name == null) {
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("identifier", identifier);
            switch (name) {
                case "subscribe":
                    identifiers.add(identifier);
                    reply.addProperty("type", "confirm_subscription");
                    webSocket.send(reply.toString());
                    break;
                case "unsubscribe":
                    identifiers.remove(identifier);
                    break;
                // Commands on a subscribed identifier, such as message, do nothing here, whereas
                // ActionCable would run the channel action they name.
                default:
                    if (!identifiers.contains(identifier)) {
                        reply.addProperty("type", "reject_subscription");
                        webSocket.send(reply.toString());
                    }
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            drop();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            drop();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            drop();
        }

        private void drop() {
            if (userId != null) {
                Set<Connection> set = byUser.get(userId);
                if (set != null) {
                    set.remove(this);
                }
            }
        }
    }

    Cable() {
        pinger.scheduleAtFixedRate(this::ping, 3, 3, TimeUnit.SECONDS);
    }

    MockResponse upgrade(RecordedRequest request, Social social) {
        String token = null;
        String cookie = request.getHeader("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("API_KEY")) {
                    token = kv[1];
                }
            }
        }
        return new MockResponse().withWebSocketUpgrade(new Connection(social.userIdForToken(token)));
    }

    /** Sends the event on every channel each open socket of the user has subscribed to. */
    void push(long userId, JsonObject event) {
        for (Connection c : byUser.getOrDefault(userId, Set.of())) {
            for (String identifier : c.identifiers) {
                JsonObject o = new JsonObject();
                o.addProperty("identifier", identifier);
                o.add("message", event);
                c.socket.send(o.toString());
            }
        }
    }

    /** Closes the sockets of a deleted account. */
    void disconnect(long userId) {
        Set<Connection> set = byUser.remove(userId);
        if (set != null) {
            for (Connection c : set) {
                c.socket.send("{\"type\":\"disconnect\",\"reason\":\"remote\",\"reconnect\":false}");
                c.socket.close(1000, "account deleted");
            }
        }
    }

    private void ping() {
        String ping = "{\"type\":\"ping\",\"message\":" + System.currentTimeMillis() / 1000 + "}";
        for (Set<Connection> set : byUser.values()) {
            for (Connection c : set) {
                c.socket.send(ping);
            }
        }
    }

    void close() {
        pinger.shutdownNow();
        List<Connection> all = new ArrayList<>();
        byUser.values().forEach(all::addAll);
        all.forEach(c -> c.socket.close(1001, "server stopping"));
        byUser.clear();
    }
}
