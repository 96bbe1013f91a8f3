/*
 * Opens and closes one chat websocket and keeps the client's connection state. connect builds the
 * socket options from the remote-config URL and a Cookie header carrying the token, closes any
 * previous socket, and creates a new SocketConnection. It then registers a subscription whose
 * callbacks all receive this client, queues a connect command, and starts the reconnect scheduler.
 * disconnect marks the client DISCONNECTED, queues a close command, and stops the scheduler and
 * its coroutine Job. socket, reconnectTimer and connectionState are shared between these two
 * methods and the callbacks.
 */
package app.data2;

import core.ActivityWrapper;
import app.callbacks.ClientCallback;
import repository.MessageRepository;
import repository.SocketMessagesRepository;
import repository.UserRepository;
import app.socket.SocketConnection;
import kotlin.Pair;
import app.websocket.CloseCommand;
import app.websocket.ConnectCommand;
import app.websocket.ReconnectScheduler;
import app.websocket.SocketConfig;
import app.websocket.SocketOptions;
import app.websocket.SocketSender;
import app.websocket.Subscription;
import app.websocket.SubscriptionConfig;
import com.jalneto.socialNetwork.messages.conversation.usecase.MarkMessagesReadUseCase;
import com.google.gson.Gson;
import com.service.FirebaseRemoteConfigService;

import java.net.URI;
import java.util.Map;
import java.util.Timer;

import kotlinx.coroutines.Job;

public final class ChatSocketClient implements SocketMessagesRepository {

    public final MessageRepository socketFactory;
    public final MarkMessagesReadUseCase markMessagesRead;
    public final ActivityWrapper analytics;
    public final Gson gson;
    /**
     * The current connection, or null before the first connect. connect replaces it, and
     * disconnect closes it but leaves the reference in place.
     */
    public SocketConnection socket;
    public Timer reconnectTimer;
    /**
     * Starts as DISCONNECTED and becomes PENDING while a new socket is being opened. connect does
     * nothing while the state is CONNECTED.
     */
    public ConnectionState connectionState;
    public final UserRepository config;

    public ChatSocketClient(UserRepository userRepository, MessageRepository messageRepository,
                            ActivityWrapper activityWrapper, MarkMessagesReadUseCase markMessagesReadUseCase) {
        this.config = userRepository;
        this.socketFactory = messageRepository;
        this.analytics = activityWrapper;
        this.markMessagesRead = markMessagesReadUseCase;
        this.gson = new Gson();
        this.connectionState = ConnectionState.DISCONNECTED;
    }

    /**
     * The state is set first, so it reads DISCONNECTED even when there is no socket to close.
     */
    public final void disconnect() {
        this.connectionState = ConnectionState.DISCONNECTED;
        SocketConnection connection = this.socket;
        if (connection != null) {
            SocketSender sender = connection.sender;
            // getClass() throws NullPointerException if sender is null, before the close command
            // is built.
            sender.getClass();
            CloseCommand closeCommand = new CloseCommand(sender, null);
            sender.commandQueue.send(closeCommand);
            ReconnectScheduler reconnector = connection.reconnector;
            // Stopping the scheduler and cancelling the Job of its scope keep a queued retry from
            // reopening the socket after the close.
            reconnector.stopped = true;
            Job job = reconnector.scope.getCoroutineContext().get(Job.Key);
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    public final void connect(String str) {
        try {
            // A null token throws here, before any field changes.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "token");
            StringBuilder sb = new StringBuilder();
            if (connectionState != ConnectionState.CONNECTED) {
                Timer timer = this.reconnectTimer;
                // A pending reconnect timer is cancelled and cleared, so it cannot start a second
                // connection alongside this one.
                if (timer != null) {
                    timer.cancel();
                    reconnectTimer = null;
                }
                FirebaseRemoteConfigService firebaseRemoteConfigService = FirebaseRemoteConfigService.INSTANCE;
                String chatSocialURL = firebaseRemoteConfigService.getFirebaseRemoteConfigModel().getUrlConfigModel().getChatSocialURL();
                // The endpoint comes from remote config. A malformed value throws
                // URISyntaxException before the state or the socket is touched.
                URI uri = new URI(chatSocialURL);
                SocketOptions options = new SocketOptions();
                sb.append("API_KEY=");
                sb.append(str);
                // The token is sent as a cookie: for example, token abc gives the header Cookie:
                // API_KEY=abc.
                Map headers = kotlin.collections.MapsKt.mapOf(new Pair("Cookie", sb.toString()));
                SocketConfig socketConfig = options.config;
                socketConfig.headers = headers;
                socketConfig.reconnectEnabled = true;
                socketConfig.mode = 4;
                // Any earlier socket is closed and its reconnector stopped before the field is
                // overwritten, so it is not left open and retrying.
                if (this.socket != null) {
                    disconnect();
                }
                // The state is set to PENDING before the new connection object exists.
                this.connectionState = ConnectionState.PENDING;
                this.socket = new SocketConnection(uri, options);
                SubscriptionConfig subscriptionConfig = new SubscriptionConfig();
                SocketConnection connection = this.socket;
                if (connection != null) {
                    android.support.v4.media.SocketSubscriptions dispatcher = connection.dispatcher;
                    Subscription subscription = new Subscription(dispatcher.connection, subscriptionConfig);
                    dispatcher.subscriptions.add(subscription);
                    // The subscription is added and subscribed on the dispatcher before its
                    // callbacks are assigned below.
                    dispatcher.subscribe(subscription);
                    // The failure callback keeps the token. Each SocketCallback is built with a
                    // different code, 0, 1 or 2, for the connected, rejected and disconnected
                    // events.
                    subscription.onFailed = new TokenCallback(0, this, str);
                    subscription.onConnected = new SocketCallback(this, 0);
                    subscription.onRejected = new SocketCallback(this, 1);
                    subscription.onDisconnected = new SocketCallback(this, 2);
                    subscription.onReceived = new ClientCallback(this, 2);
                    SocketConnection connection2 = this.socket;
                    if (connection2 != null) {
                        SocketSender sender = connection2.sender;
                        sender.getClass();
                        ConnectCommand connectCommand = new ConnectCommand(sender, 0);
                        // Opening is requested by queueing a command on the sender rather than
                        // being done inline.
                        sender.commandQueue.send(connectCommand);
                        if (connection2.options.config.reconnectEnabled) {
                            ReconnectScheduler reconnector = connection2.reconnector;
                            // Setting attempt to 0 and stamping lastAttemptTime start the retry
                            // schedule over for this socket.
                            reconnector.attempt = 0;
                            reconnector.lastAttemptTime = System.currentTimeMillis();
                            reconnector.schedule();
                            return;
                        }
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("consumer");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("consumer");
                throw null;
            }
        } catch (Throwable throwable) {
            // The same Throwable object is rethrown, so callers see its original type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as URISyntaxException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
