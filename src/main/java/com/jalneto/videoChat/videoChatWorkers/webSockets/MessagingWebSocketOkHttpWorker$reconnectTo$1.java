package com.jalneto.videoChat.videoChatWorkers.webSockets;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.utils.ThreadUtils;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class MessagingWebSocketOkHttpWorker$reconnectTo$1 extends WebSocketListener {
    final MessagingWebSocketOkHttpWorker this$0;
    
    public MessagingWebSocketOkHttpWorker$reconnectTo$1(MessagingWebSocketOkHttpWorker $receiver) {
        super();
        this.this$0 = $receiver;
    }
    
    private static void handleClosed(MessagingWebSocketOkHttpWorker worker, int code, String reason) {
        worker.getMessagingState().setInReconnectingState(false);
        worker.getMessagingState().setConnectedToChatServer(false);
        if (!worker.ignoreClose) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception("MessagingWSOkHttpApi onDisconnected: code:" + code + " reason-"
                    + reason));
            worker.getMessagingState().setLoggedInToLobby(false);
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
        this$0.setKeyWaiting(true);
        this$0.getMessagingState().setInReconnectingState(false);
        webSocket.send("NCR{}");
    }
    
    @java.lang.Override()
    public void onMessage(@org.jetbrains.annotations.NotNull()
    WebSocket webSocket, @org.jetbrains.annotations.NotNull()
    ByteString bytes) {
        super.onMessage(webSocket, bytes);
        this$0.getMessagingState().setInReconnectingState(false);
        byte[] binary = bytes.toByteArray();
        if (this$0.isKeyWaiting()) {
            // The first binary message carries the key for the coders
            this$0.setKeyWaiting(false);
            this$0.initCoders(binary);
            MessagingWebSocketOkHttpWorker worker = this$0;
            ThreadUtils.INSTANCE.runOnUiThread(() -> notifyConnected(worker));
        } else {
            this$0.processBinary(binary);
        }
    }
    
    @java.lang.Override()
    public void onClosing(@org.jetbrains.annotations.NotNull()
    okhttp3.WebSocket webSocket, int code, @org.jetbrains.annotations.NotNull()
    java.lang.String reason) {
        this$0.getMessagingState().setInReconnectingState(false);
        super.onClosing(webSocket, code, reason);
    }
    
    @java.lang.Override()
    public void onClosed(@org.jetbrains.annotations.NotNull()
    okhttp3.WebSocket webSocket, int code, @org.jetbrains.annotations.NotNull()
    java.lang.String reason) {
        MessagingWebSocketOkHttpWorker worker = this$0;
        ThreadUtils.INSTANCE.runOnUiThread(() -> handleClosed(worker, code, reason));
    }
    
    @java.lang.Override()
    public void onFailure(@org.jetbrains.annotations.NotNull()
    okhttp3.WebSocket webSocket, @org.jetbrains.annotations.NotNull()
    java.lang.Throwable throwable, @org.jetbrains.annotations.Nullable()
    Response response) {
        MessagingWebSocketOkHttpWorker worker = this$0;
        ThreadUtils.INSTANCE.runOnUiThread(() -> handleFailure(worker, throwable));
    }
}
