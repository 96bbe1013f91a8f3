package android.support.v4.media;

import android.graphics.Bitmap;

import app.socket.SocketConnection;
import app.websocket.Subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Text of a bitmap pool key; as an instance, the subscriptions of a chat socket connection.
 */
public final class SocketSubscriptions {

    /** The connection the subscriptions belong to. */
    public final SocketConnection connection;

    /** The subscriptions, in the order they were made. */
    public final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public SocketSubscriptions(SocketConnection consumer) {
        this.connection = consumer;
    }

    /**
     * Sends the subscribe command of the subscription; false while the socket is not open (the
     * server's welcome has them all sent again).
     */
    public boolean subscribe(Subscription subscription) {
        return connection.send(subscription.identifier, "subscribe");
    }

    /** "[width x height], config", e.g. "[100x200], ARGB_8888". */
    public static String keyText(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }
}
