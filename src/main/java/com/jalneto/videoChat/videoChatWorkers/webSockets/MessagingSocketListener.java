/*
 * Connects an OkHttp messaging socket to its MessagingWebSocketOkHttpWorker and that worker's
 * shared messaging state. Opening the socket sets key-waiting and sends "NCR{}". The first binary
 * frame initialises the coders and reports onConnected on the UI thread. Later frames go to
 * processBinary on the OkHttp callback thread. Close and failure are handled on the UI thread:
 * they clear the connection flags and report onConnectionAborted unless ignoreReconnect is set,
 * and that flag is cleared afterwards.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.utils.ThreadUtils;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class MessagingSocketListener extends WebSocketListener {
    final MessagingWebSocketOkHttpWorker worker;
    
    public MessagingSocketListener(MessagingWebSocketOkHttpWorker worker) {
        super();
        this.worker = worker;
    }
    
    /**
     * When worker.ignoreClose is set, only the reconnecting and connected flags are cleared:
     * nothing is recorded, lobby login and ignoreReconnect are left as they are, and the flag is
     * reset for the next close.
     */
    private static void handleClosed(MessagingWebSocketOkHttpWorker worker, int code, String reason) {
        worker.getMessagingState().setInReconnectingState(false);
        worker.getMessagingState().setConnectedToChatServer(false);
        if (!worker.ignoreClose) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception("MessagingWSOkHttpApi onDisconnected: code:" + code + " reason-"
                    + reason));
            worker.getMessagingState().setLoggedInToLobby(false);
            // ignoreReconnect suppresses just one abort notification, because it is reset right
            // after this check.
            if (!worker.getMessagingState().isIgnoreReconnect()) {
                VideoChatMessageInterface messageInterface = worker.messageInterface;
                if (messageInterface != null) {
                    messageInterface.onConnectionAborted();
                }
            }
            worker.getMessagingState().setIgnoreReconnect(false);
        }
        worker.ignoreClose = false;
    }
    
    /**
     * Unlike handleClosed, this ignores worker.ignoreClose, so a failure is always recorded and
     * always logs out of the lobby.
     */
    private static void handleFailure(MessagingWebSocketOkHttpWorker worker, Throwable throwable) {
        worker.getMessagingState().setInReconnectingState(false);
        worker.getMessagingState().setConnectedToChatServer(false);
        FirebaseCrashlytics.getInstance().recordException(new Exception(throwable));
        worker.getMessagingState().setLoggedInToLobby(false);
        if (!worker.getMessagingState().isIgnoreReconnect()) {
            VideoChatMessageInterface messageInterface = worker.messageInterface;
            if (messageInterface != null) {
                messageInterface.onConnectionAborted();
            }
        }
        worker.getMessagingState().setIgnoreReconnect(false);
    }
    
    private static void notifyConnected(MessagingWebSocketOkHttpWorker worker) {
        VideoChatMessageInterface messageInterface = worker.messageInterface;
        if (messageInterface != null) {
            messageInterface.onConnected();
        }
    }
    
    @java.lang.Override()
    public void onOpen(@org.jetbrains.annotations.NotNull()
    okhttp3.WebSocket webSocket, @org.jetbrains.annotations.NotNull()
    okhttp3.Response response) {
        // Set before "NCR{}" goes out, so the reply to it is treated as key material rather than
        // as a message.
        worker.setKeyWaiting(true);
        worker.getMessagingState().setInReconnectingState(false);
        webSocket.send("NCR{}");
    }
    
    @java.lang.Override()
    public void onMessage(@org.jetbrains.annotations.NotNull()
    WebSocket webSocket, @org.jetbrains.annotations.NotNull()
    ByteString bytes) {
        super.onMessage(webSocket, bytes);
        worker.getMessagingState().setInReconnectingState(false);
        byte[] binary = bytes.toByteArray();
        // Key-waiting is cleared before initCoders, so every frame after this one goes to
        // processBinary.
        if (worker.isKeyWaiting()) {
            // The first binary message carries the key for the coders
            worker.setKeyWaiting(false);
            worker.initCoders(binary);
            // The local shadows the field so the posted lambda captures the worker.
            MessagingWebSocketOkHttpWorker worker = this.worker;
            ThreadUtils.INSTANCE.runOnUiThread(() -> notifyConnected(worker));
        } else {
            // This runs on the OkHttp callback thread, unlike the other worker notifications,
            // which are posted to the UI thread.
            worker.processBinary(binary);
        }
    }
    
    @java.lang.Override()
    public void onClosing(@org.jetbrains.annotations.NotNull()
    okhttp3.WebSocket webSocket, int code, @org.jetbrains.annotations.NotNull()
    java.lang.String reason) {
        // Only the reconnecting flag is cleared here; the remaining teardown waits for onClosed.
        worker.getMessagingState().setInReconnectingState(false);
        super.onClosing(webSocket, code, reason);
    }
    
    @java.lang.Override()
    public void onClosed(@org.jetbrains.annotations.NotNull()
    okhttp3.WebSocket webSocket, int code, @org.jetbrains.annotations.NotNull()
    java.lang.String reason) {
        MessagingWebSocketOkHttpWorker worker = this.worker;
        ThreadUtils.INSTANCE.runOnUiThread(() -> handleClosed(worker, code, reason));
    }
    
    @java.lang.Override()
    public void onFailure(@org.jetbrains.annotations.NotNull()
    okhttp3.WebSocket webSocket, @org.jetbrains.annotations.NotNull()
    java.lang.Throwable throwable, @org.jetbrains.annotations.Nullable()
    Response response) {
        MessagingWebSocketOkHttpWorker worker = this.worker;
        ThreadUtils.INSTANCE.runOnUiThread(() -> handleFailure(worker, throwable));
    }
}
