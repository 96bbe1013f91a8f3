package app.websocket;

import app.socket.SocketConnection;

import com.google.gson.JsonElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One channel subscription of a SocketConnection and the callbacks its events go to. The callbacks
 * run on the socket's reader thread; an unset one is skipped.
 */
public final class Subscription {

    public final String identifier;

    /** The server confirmed the subscription. */
    public Function0<Unit> onConnected;

    /** The server refused the subscription; it is dropped from its connection. */
    public Function0<Unit> onRejected;

    /** A payload ("message" of the event) arrived on the channel. */
    public Function1<? super JsonElement, Unit> onReceived;

    /** The socket closed. */
    public Function0<Unit> onDisconnected;

    /** The socket failed (refused handshake, network error). */
    public Function1<? super Throwable, Unit> onFailed;

    /** Made through the connection's dispatcher, which sends the subscribe command. */
    public Subscription(SocketConnection consumer, SubscriptionConfig config) {
        this.identifier = config.identifier;
    }
}
