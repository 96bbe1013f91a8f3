package android.support.v4.media;

import android.graphics.Bitmap;

import app.socket.SocketConnection;
import app.websocket.Subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Text of a bitmap pool key; as an instance, the subscriptions of a chat socket connection.
 */
public final class m_2 {

    /** The connection the subscriptions belong to. */
    public final SocketConnection f;

    /** The subscriptions, in the order they were made. */
    public final List<Subscription> d_2 = new CopyOnWriteArrayList<>();

    public m_2(SocketConnection consumer) {
        this.f = consumer;
    }

    /**
     * Sends the subscribe command of the subscription; false while the socket is not open (the
     * server's welcome has them all sent again).
     */
    public boolean A(Subscription subscription) {
        return f.send(subscription.identifier, "subscribe");
    }

    /** "[width x height], config", e.g. "[100x200], ARGB_8888". */
    public static String q(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }
}
