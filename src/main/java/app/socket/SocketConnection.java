package app.socket;

import android.support.v4.media.SocketSubscriptions;

import app.websocket.CloseCommand;
import app.websocket.ReconnectScheduler;
import app.websocket.SocketOptions;
import app.websocket.SocketSender;
import app.websocket.Subscription;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;

/**
 * An ActionCable-style JSON websocket: the server sends "welcome", a "ping" every few seconds,
 * "confirm_subscription"/"reject_subscription" for subscribe commands, "disconnect", and the
 * channels' events as {"identifier":…,"message":…}. Nothing is sent or opened until a
 * ConnectCommand is queued on the sender.
 */
public final class SocketConnection {

    public final SocketOptions options;
    public final SocketSender sender;
    public final ReconnectScheduler reconnector;
    public final SocketSubscriptions dispatcher;

    public SocketConnection(URI uri, SocketOptions options) {
        this.options = options;
        this.sender = new SocketSender(uri, options.config, this);
        this.reconnector = new ReconnectScheduler(sender, options.config);
        this.dispatcher = new SocketSubscriptions(this);
    }

    /** Sends {"command":…,"identifier":…}; false while the socket is not open. */
    public boolean send(String identifier, String command) {
        JsonObject json = new JsonObject();
        json.addProperty("command", command);
        json.addProperty("identifier", identifier);
        return sender.send(json.toString());
    }

    /** Handles one frame from the server. */
    public void receive(String text) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return;
        }
        if (!parsed.isJsonObject()) {
            return;
        }
        JsonObject json = parsed.getAsJsonObject();
        String type = string(json, "type");
        String identifier = string(json, "identifier");
        if (type == null) {
            if (identifier != null && json.has("message")) {
                for (Subscription subscription : dispatcher.subscriptions) {
                    if (identifier.equals(subscription.identifier) && subscription.onReceived != null) {
                        subscription.onReceived.invoke(json.get("message"));
                    }
                }
            }
            return;
        }
        switch (type) {
            case "welcome":
                reconnector.recordConnect();
                // Subscribe commands made before the socket was open went nowhere; all go again.
                for (Subscription subscription : dispatcher.subscriptions) {
                    dispatcher.subscribe(subscription);
                }
                return;
            case "ping":
                reconnector.recordPing();
                return;
            case "confirm_subscription":
                for (Subscription subscription : dispatcher.subscriptions) {
                    if (subscription.identifier.equals(identifier) && subscription.onConnected != null) {
                        subscription.onConnected.invoke();
                    }
                }
                return;
            case "reject_subscription":
                for (Subscription subscription : dispatcher.subscriptions) {
                    if (subscription.identifier.equals(identifier)) {
                        dispatcher.subscriptions.remove(subscription);
                        if (subscription.onRejected != null) {
                            subscription.onRejected.invoke();
                        }
                    }
                }
                return;
            case "disconnect":
                // With reconnect true the server closes the socket and the scheduler reopens it.
                if (json.has("reconnect") && !json.get("reconnect").getAsBoolean()) {
                    reconnector.stopped = true;
                    sender.commandQueue.send(new CloseCommand(sender, string(json, "reason")));
                    disconnected();
                }
                return;
            default:
        }
    }

    /** The socket closed: every subscription hears it. */
    public void disconnected() {
        for (Subscription subscription : dispatcher.subscriptions) {
            if (subscription.onDisconnected != null) {
                subscription.onDisconnected.invoke();
            }
        }
    }

    /** The socket failed: every subscription hears the error. */
    public void failed(Throwable error) {
        for (Subscription subscription : dispatcher.subscriptions) {
            if (subscription.onFailed != null) {
                subscription.onFailed.invoke(error);
            }
        }
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
