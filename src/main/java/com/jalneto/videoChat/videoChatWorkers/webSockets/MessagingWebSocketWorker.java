/*
 * Keeps one messaging websocket open through the neovisionaries WebSocket client and turns its
 * binary frames into text for a VideoChatMessageInterface delegate. reconnectTo builds the socket
 * and connects it. On connect the socket sends a fixed text frame, and the first binary frame that
 * comes back goes to initCoders in the parent class rather than to the delegate. Later frames pass
 * through the income coder and reach onMessage on the UI thread, while send runs outgoing text
 * through the send coder and sends it as binary. The shared MessagingState flags decide whether a
 * disconnect or connect error reaches the delegate as an aborted connection.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.utils.SocketHeaderUtils;
import com.utils.ThreadUtils;
import com.utils.cryptography.RC4Coder;

import java.io.IOException;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class MessagingWebSocketWorker extends MessagingWithCodersWorker implements BaseMessagingWebSocketWorker {
    public static final int $stable = 8;
    /**
     * Holds the SNI server names and the connect timeout, and is reused for every socket that
     * reconnectTo creates.
     */
    private WebSocketFactory webSocketFactory;

    @Nullable
    VideoChatMessageInterface messageInterface;
    /**
     * Null until reconnectTo creates a socket, and set back to null in onDisconnected; reconnectTo
     * and send both check whether it is present.
     */
    @Nullable
    WebSocket webSocketClientMessaging;

    @NonNull
    private final String tagName = "VIDEOCHAT MessagingWSApi";

    public MessagingWebSocketWorker() {
        this.webSocketFactory = new WebSocketFactory();
    }

    /**
     * Runs on the UI thread for each binary frame after the key frame. It clears the reconnecting
     * flag, then passes the bytes through the income coder before decoding them as UTF-8; with no
     * coder the bytes are decoded as received. The delegate is read at call time, so one swapped
     * in through setupMessagingDelegate gets the later frames.
     */
    private static final void processBinaryOnUi(MessagingWebSocketWorker messagingWebSocketWorker, byte[] binary) {
        messagingWebSocketWorker.getMessagingState().setInReconnectingState(false);
        RC4Coder incomeCoder = messagingWebSocketWorker.getIncomeCoder();
        if (incomeCoder != null)
            incomeCoder.process(binary);

        String str = new String(binary, kotlin.text.Charsets.UTF_8);
        VideoChatMessageInterface videoChatMessageInterface = messagingWebSocketWorker.messageInterface;
        if (videoChatMessageInterface != null) {
            videoChatMessageInterface.onMessage(str);
        }
    }

    @Override
    public void attachMessaging(@NonNull MessagingState messagingState) {
        // Replaces the state object that the parent constructor created, so flags set earlier on
        // the old object do not carry over.
        setMessagingState(messagingState);
    }

    @Override
    public void disconnect() {
        // Set before disconnecting so that onDisconnected, which runs later on the UI thread,
        // skips onConnectionAborted for this requested close and then resets the flag to false.
        getMessagingState().setIgnoreReconnect(true);

        WebSocket webSocket = this.webSocketClientMessaging;
        if (webSocket != null) {
            webSocket.disconnect();
        }
    }

    /**
     * Called from the socket's listener thread; the work is posted to the UI thread so that state
     * and the delegate are only touched there.
     */
    final void processBinary(byte[] binary) {
        ThreadUtils.INSTANCE.runOnUiThread(() -> processBinaryOnUi(this, binary));
    }

    @Override
    public void reconnectTo(@NonNull String url) {
        // The SNI names are updated before the early returns below, so every call adds the URL to
        // the factory's server names.
        addURLToSNI(url);
        setSNIServersName(serverNames());
        // While a reconnect is in progress no new socket is made; processBinaryOnUi clears this
        // flag when a data frame arrives.
        if (getMessagingState().isInReconnectingState()) {
            return;
        }
        // If a socket exists, this call only disconnects it and returns; onDisconnected then
        // clears the field, and a later reconnectTo can build a new one.
        WebSocket webSocket = this.webSocketClientMessaging;
        if (webSocket != null) {
            if (webSocket != null) {
                webSocket.disconnect();
                return;
            }
            return;
        }
        // Five seconds, in milliseconds, for the connect attempt.
        this.webSocketFactory.setConnectionTimeout(5000);
        try {
            // A malformed URL makes createSocket throw IOException or IllegalArgumentException,
            // and the catch below reports it as an aborted connection.
            WebSocket newSocket = this.webSocketFactory.createSocket(url);
            this.webSocketClientMessaging = newSocket;
            if (newSocket != null) {
                final WebSocket socket = newSocket;
                newSocket.addHeader("User-Agent", SocketHeaderUtils.INSTANCE.socketHeader(false));
                socket.addListener(new WebSocketAdapter() {

                    @Override
                    public void onConnected(@NonNull WebSocket websocket, @NonNull Map<String, List<String>> headers) {
                        // Marks the next binary frame as key material, then sends the fixed
                        // opening frame with sendText, which bypasses send and its coder.
                        setKeyWaiting(true);
                        socket.sendText("NCR{}");
                    }

                    @Override
                    public void onDisconnected(@NonNull WebSocket websocket, @Nullable WebSocketFrame serverCloseFrame,
                                               WebSocketFrame clientCloseFrame, boolean closedByServer) {
                        // Logs the close, clears the lobby and server flags and nulls the field on
                        // the UI thread. onConnectionAborted fires only when disconnect has not
                        // set ignoreReconnect, and the flag is reset afterwards so that the next
                        // unexpected drop is reported.
                        ThreadUtils.INSTANCE.runOnUiThread(() -> {
                            FirebaseCrashlytics.getInstance()
                                    .recordException(new Exception("MessagingWSApi onDisconnected: serverCloseFrame:"
                                            + serverCloseFrame + " clientCloseFrame-" + clientCloseFrame
                                            + " closedByServer-" + closedByServer));
                            getMessagingState().setLoggedInToLobby(false);
                            getMessagingState().setConnectedToChatServer(false);
                            MessagingWebSocketWorker.this.webSocketClientMessaging = null;
                            if (!getMessagingState().isIgnoreReconnect()) {
                                VideoChatMessageInterface videoChatMessageInterface = messageInterface;
                                if (videoChatMessageInterface != null) {
                                    videoChatMessageInterface.onConnectionAborted();
                                }
                            }
                            getMessagingState().setIgnoreReconnect(false);
                        });
                    }

                    @Override
                    public void onBinaryMessage(@NonNull WebSocket websocket, @NonNull byte[] binary) {
                        // The first binary frame after connecting carries the coder keys
                        if (isKeyWaiting()) {
                            // Cleared before initCoders so that only this one frame is treated as
                            // keys; onConnected is posted to the UI thread after the coders exist,
                            // and the frame itself never reaches onMessage.
                            setKeyWaiting(false);
                            initCoders(binary);
                            ThreadUtils.INSTANCE.runOnUiThread(() -> {
                                VideoChatMessageInterface videoChatMessageInterface = messageInterface;
                                if (videoChatMessageInterface != null) {
                                    videoChatMessageInterface.onConnected();
                                }
                            });
                            return;
                        }
                        processBinary(binary);
                    }

                    @Override
                    public void onConnectError(@NonNull WebSocket websocket, @Nullable WebSocketException error) {
                        // Logs the error, clears the lobby and server flags, reports an aborted
                        // connection unless ignoreReconnect is set, and then resets that flag.
                        ThreadUtils.INSTANCE.runOnUiThread(() -> {
                            FirebaseCrashlytics.getInstance().recordException(new Exception(error));
                            getMessagingState().setLoggedInToLobby(false);
                            getMessagingState().setConnectedToChatServer(false);
                            if (!getMessagingState().isIgnoreReconnect()) {
                                VideoChatMessageInterface videoChatMessageInterface = messageInterface;
                                if (videoChatMessageInterface != null) {
                                    videoChatMessageInterface.onConnectionAborted();
                                }
                            }
                            getMessagingState().setIgnoreReconnect(false);
                        });
                    }
                });
                // The listener is attached before the asynchronous connect starts, so no callback
                // happens before it is in place.
                socket.connectAsynchronously();
            }
        } catch (IOException | IllegalArgumentException e) {
            // Setup failures reach the delegate as onConnectionAborted on the UI thread; the
            // MessagingState flags are left unchanged on this path.
            ThreadUtils.INSTANCE.runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().recordException(e);
                VideoChatMessageInterface videoChatMessageInterface = messageInterface;
                if (videoChatMessageInterface != null) {
                    videoChatMessageInterface.onConnectionAborted();
                }
            });
        }
    }

    @Override
    public void send(@NonNull String text) {
        // With no socket the text is dropped without notice; with no send coder the delegate gets
        // onServerError instead, so text is never sent without passing through the coder.
        if (this.webSocketClientMessaging == null) {
            return;
        }
        if (getSendCoder() == null) {
            VideoChatMessageInterface videoChatMessageInterface = this.messageInterface;
            if (videoChatMessageInterface != null && videoChatMessageInterface != null) {
                videoChatMessageInterface.onServerError("ERROR! Coder is null");
                return;
            }
            return;
        }
        // The text is encoded as UTF-8 and the array is given to the send coder; that same array
        // is then sent as one binary frame.
        byte[] bytes = text.getBytes(kotlin.text.Charsets.UTF_8);
        RC4Coder sendCoder = getSendCoder();
        if (sendCoder != null) {
            sendCoder.process(bytes);
        }

        WebSocket webSocket = this.webSocketClientMessaging;
        if (webSocket != null) {
            webSocket.sendBinary(bytes);
        }
    }

    @Override
    public void setSNIServerName(@NonNull String server) {
        // Both setters change the shared factory, so they affect only sockets created after the
        // call.
        this.webSocketFactory.setServerName(server);
    }

    @Override
    public void setSNIServersName(@NonNull String[] servers) {
        this.webSocketFactory.setServerNames(servers);
    }

    @Override
    public void setupMessagingDelegate(@Nullable VideoChatMessageInterface videoChatMessageInterface) {
        this.messageInterface = videoChatMessageInterface;
    }
}
