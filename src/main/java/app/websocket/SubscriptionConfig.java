package app.websocket;

import com.google.gson.JsonObject;

/**
 * The channel a Subscription joins. Its identifier ({"channel":…}) goes with every subscribe
 * command, and the server repeats it on every event of the channel.
 */
public final class SubscriptionConfig {

    /** The chat channel: the server pushes the user's new messages, read receipts and deletions on it. */
    private static final String CHANNEL = "MessagesChannel";

    public final String identifier;

    public SubscriptionConfig() {
        JsonObject json = new JsonObject();
        json.addProperty("channel", CHANNEL);
        this.identifier = json.toString();
    }
}
