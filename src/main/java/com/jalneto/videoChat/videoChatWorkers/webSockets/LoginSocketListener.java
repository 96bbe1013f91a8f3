/*
 * Relays events from the login WebSocket to a LoginRegistrationHandler, posting each one to the UI
 * thread through a static handler method. The exchange runs in order: on connect the handler is
 * told processing has started, key-waiting is set and "E" is sent. The first binary reply
 * initialises the coders and flushes any queued waitingData. The next reply is decoded, passed to
 * onSuccess, and the socket is closed. The static ignoreClose flag on LoginWebSocketWorker hides
 * that planned close, and any later connect error, from the handler.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.utils.ThreadUtils;
import com.utils.cryptography.RC4Coder;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginSocketListener extends WebSocketAdapter {
    final LoginRegistrationHandler handler;
    
    public LoginSocketListener(LoginRegistrationHandler handler) {
        super();
        this.handler = handler;
    }
    
    /**
     * The key-waiting flag picks the branch, so the order is: key frame first, then exactly one
     * reply frame.
     */
    static void handleBinaryMessage(byte[] binary, LoginRegistrationHandler handler) {
        LoginWebSocketWorker worker = LoginWebSocketWorker.INSTANCE;
        if (worker.isKeyWaiting()) {
            // The first binary message carries the key for the coders
            worker.initCoders(binary);
            worker.setKeyWaiting(false);
            String data = LoginWebSocketWorker.waitingData;
            if (data != null) {
                worker.sendText(data);
            }
        } else {
            // When no income coder exists, the bytes are decoded as UTF-8 without passing through
            // any coder.
            RC4Coder incomeCoder = worker.getIncomeCoder();
            if (incomeCoder != null) {
                incomeCoder.process(binary);
            }
            String message = new String(binary, kotlin.text.Charsets.UTF_8);
            // Set before disconnect() so that the resulting onDisconnected is not reported to the
            // handler as a close.
            LoginWebSocketWorker.ignoreClose = true;
            if (handler != null) {
                handler.onSuccess(message);
            }
            LoginWebSocketWorker.webSocketClientLogin.disconnect();
        }
    }
    
    /**
     * Every connect error is recorded to Crashlytics, but the handler hears of it only while
     * ignoreClose is unset.
     */
    static void handleConnectError(WebSocketException exception, LoginRegistrationHandler handler) {
        FirebaseCrashlytics.getInstance().recordException(new Exception(exception));
        if (handler != null && !LoginWebSocketWorker.ignoreClose) {
            handler.onFailed(exception);
        }
    }
    
    static void handleConnected(LoginRegistrationHandler handler) {
        // With a null handler, key-waiting is never set and "E" is never sent, so no key exchange
        // starts.
        if (handler != null) {
            handler.onProcessing();
            LoginWebSocketWorker.INSTANCE.setKeyWaiting(true);
            LoginWebSocketWorker.webSocketClientLogin.sendText("E");
        }
    }
    
    static void handleDisconnected(LoginRegistrationHandler handler, WebSocketFrame serverCloseFrame,
            WebSocketFrame clientCloseFrame, boolean closedByServer) {
        // A disconnect is recorded and reported only when it was not caused by the successful
        // login path.
        if (handler != null && !LoginWebSocketWorker.ignoreClose) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception("LoginWSApi onDisconnected: serverCloseFrame:" + serverCloseFrame
                    + " clientCloseFrame-" + clientCloseFrame + " closedByServer-" + closedByServer));
            handler.onClosed(serverCloseFrame, clientCloseFrame, closedByServer);
        }
    }
    
    @Override()
    public void onConnected(@NotNull()
    WebSocket websocket, @NotNull()
    Map<java.lang.String, List<java.lang.String>> headers) {
        // The field is copied into a local so that the posted lambda captures the handler value at
        // callback time.
        LoginRegistrationHandler handler = this.handler;
        ThreadUtils.INSTANCE.runOnUiThread(() -> handleConnected(handler));
    }
    
    @Override()
    public void onConnectError(@NotNull()
    WebSocket websocket, @Nullable()
    WebSocketException exception) {
        LoginRegistrationHandler handler = this.handler;
        ThreadUtils.INSTANCE.runOnUiThread(() -> handleConnectError(exception, handler));
    }
    
    @Override()
    public void onDisconnected(@NotNull()
    WebSocket websocket, @Nullable()
    WebSocketFrame serverCloseFrame, @Nullable()
    WebSocketFrame clientCloseFrame, boolean closedByServer) {
        LoginRegistrationHandler handler = this.handler;
        ThreadUtils.INSTANCE.runOnUiThread(
                () -> handleDisconnected(handler, serverCloseFrame, clientCloseFrame, closedByServer));
    }
    
    @Override()
    public void onBinaryMessage(@NotNull()
    WebSocket websocket, @NotNull()
    byte[] binary) {
        LoginRegistrationHandler handler = this.handler;
        ThreadUtils.INSTANCE.runOnUiThread(() -> handleBinaryMessage(binary, handler));
    }
}
