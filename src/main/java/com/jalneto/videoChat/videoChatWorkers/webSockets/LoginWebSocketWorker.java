/*
 * Opens one login WebSocket per call and sends text frames as binary after running them through
 * the send coder. loginWithUrl adds the URL to the SNI list and stores the handler. It also saves
 * the login payload, prefixed with "L", in waitingData. It then connects asynchronously with a
 * LoginSocketListener attached. All state sits in static fields reached through the INSTANCE
 * singleton.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import com.neovisionaries.ws.client.WebSocketFactory;
import com.utils.SocketHeaderUtils;
import com.utils.cryptography.RC4Coder;

import java.io.IOException;

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
public final class LoginWebSocketWorker extends com.jalneto.videoChat.videoChatWorkers.webSockets.WebSocketWorkerWithCoders {
    /**
     * Replaced on each loginWithUrl call, so sendText and close act on whichever socket was
     * created last.
     */
    static com.neovisionaries.ws.client.WebSocket webSocketClientLogin;
    private static LoginRegistrationHandler handler;
    static java.lang.String waitingData;
    /**
     * Cleared to false at the start of each login attempt.
     */
    static boolean ignoreClose;
    public static final int $stable = 8;
    @org.jetbrains.annotations.NotNull()
    public static final com.jalneto.videoChat.videoChatWorkers.webSockets.LoginWebSocketWorker INSTANCE = new LoginWebSocketWorker();
    /**
     * Shared by every login, and its server names are overwritten on each call through
     * setSNIServersName.
     */
    private static WebSocketFactory webSocketFactory = new WebSocketFactory();
    
    private LoginWebSocketWorker() {
        super();
    }
    
    final void sendText(java.lang.String data) {
        byte[] bytes = data.getBytes(kotlin.text.Charsets.UTF_8);
        // Without a send coder nothing is sent, and the handler, if set, gets an error instead.
        if (getSendCoder() == null) {
            LoginRegistrationHandler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.onClientError(new Exception("ERROR! Coder is null"));
            }
            return;
        }
        RC4Coder sendCoder = getSendCoder();
        if (sendCoder != null) {
            sendCoder.process(bytes);
        }
        webSocketClientLogin.sendBinary(bytes);
    }
    
    private final void setSNIServersName(java.lang.String[] servers) {
        webSocketFactory.setServerNames(servers);
    }
    
    public final void close() {
        webSocketClientLogin.disconnect();
    }
    
    public final void loginWithUrl(@org.jetbrains.annotations.NotNull()
    java.lang.String url, @org.jetbrains.annotations.NotNull()
    java.lang.String data, @org.jetbrains.annotations.Nullable()
    LoginRegistrationHandler mChHandler) {
        // The URL joins the SNI list before serverNames() is read, so the factory's server names
        // include it.
        addURLToSNI(url);
        setSNIServersName(serverNames());
        handler = mChHandler;
        ignoreClose = false;
        // Sent once the server has delivered the coder key
        waitingData = "L".concat(data);
        try {
            webSocketClientLogin = webSocketFactory.createSocket(url);
            webSocketClientLogin.addHeader("User-Agent", SocketHeaderUtils.INSTANCE.socketHeader(false));
            webSocketClientLogin.addListener(new LoginSocketListener(mChHandler));
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            if (mChHandler != null) {
                mChHandler.onClientError(e);
            }
            return;
        }
        // Returns at once, and the listener attached above receives the connection events.
        webSocketClientLogin.connectAsynchronously();
    }
}
