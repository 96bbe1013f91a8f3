/*
 * Turns the events of a login or registration websocket into callbacks on a
 * LoginRegistrationHandler. Each overridden listener method wraps its event in a task and passes
 * it to ThreadUtils.runOnUiThread, while the public static handle methods forward to private
 * methods that do the work. State is shared through RegisterWebSocketWorker. On connect,
 * keyWaiting is set and a request is sent; the first binary frame sets up the coders and sends any
 * waitingData; the next one is decoded, given to onSuccess, and ends the connection.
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

import kotlin.text.Charsets;

public final class RegisterSocketListener extends WebSocketAdapter {
    /**
     * May be null; every private handler checks it before calling back, while the worker steps
     * still run.
     */
    final LoginRegistrationHandler handler;
    
    public RegisterSocketListener(LoginRegistrationHandler handler) {
        super();
        this.handler = handler;
    }
    
    public static void handleDisconnected(LoginRegistrationHandler handler, WebSocketFrame serverCloseFrame,
            WebSocketFrame clientCloseFrame, boolean closedByServer) {
        onDisconnectedOnUiThread(handler, serverCloseFrame, clientCloseFrame, closedByServer);
    }
    
    public static void handleBinaryMessage(byte[] binary, LoginRegistrationHandler handler) {
        onBinaryMessageOnUiThread(binary, handler);
    }
    
    public static void handleConnectError(WebSocketException exception, LoginRegistrationHandler handler) {
        onConnectErrorOnUiThread(exception, handler);
    }
    
    public static void handleConnected(LoginRegistrationHandler handler) {
        onConnectedOnUiThread(handler);
    }
    
    /**
     * Two-phase handling picked by isKeyWaiting. While waiting, the frame is key material rather
     * than a reply, so it never reaches the handler.
     */
    private static final void onBinaryMessageOnUiThread(byte[] binary, LoginRegistrationHandler handler) {
        RegisterWebSocketWorker worker = RegisterWebSocketWorker.INSTANCE;
        if (worker.isKeyWaiting()) {
            worker.initCoders(binary);
            worker.setKeyWaiting(false);
            // A null waitingData means nothing was queued before the keys arrived, so nothing is
            // sent.
            String data = RegisterWebSocketWorker.waitingData;
            if (data != null) {
                worker.sendText(data);
            }
        } else {
            // The value returned by process is not kept, so the string below is built from binary
            // after process has run on it. Without an income coder the raw bytes are read as
            // UTF-8.
            RC4Coder incomeCoder = worker.getIncomeCoder();
            if (incomeCoder != null) {
                incomeCoder.process(binary);
            }
            String message = new String(binary, Charsets.UTF_8);
            // Set before the disconnect below so that the close it causes is not reported through
            // onClosed or onFailed.
            RegisterWebSocketWorker.ignoreClose = true;
            if (handler != null) {
                handler.onSuccess(message);
            }
            RegisterWebSocketWorker.webSocketClientLogin.disconnect();
        }
    }
    
    private static final void onConnectErrorOnUiThread(WebSocketException exception, LoginRegistrationHandler handler) {
        // Recorded even when ignoreClose is set or the handler is null; only the callback is
        // suppressed.
        FirebaseCrashlytics.getInstance().recordException(new Exception(exception));
        if (handler != null && !RegisterWebSocketWorker.ignoreClose) {
            handler.onFailed(exception);
        }
    }
    
    private static final void onConnectedOnUiThread(LoginRegistrationHandler handler) {
        if (handler != null) {
            handler.onProcessing();
        }
        RegisterWebSocketWorker.INSTANCE.setKeyWaiting(true);
        // the next binary message carries the coder keys
        RegisterWebSocketWorker.webSocketClientLogin.sendText("E");
    }
    
    private static final void onDisconnectedOnUiThread(LoginRegistrationHandler handler, WebSocketFrame serverCloseFrame,
            WebSocketFrame clientCloseFrame, boolean closedByServer) {
        // When ignoreClose is set, an expected close after a successful reply is neither logged
        // nor reported.
        if (handler != null && !RegisterWebSocketWorker.ignoreClose) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception("LoginWSApi onDisconnected: serverCloseFrame:" + serverCloseFrame
                    + " clientCloseFrame-" + clientCloseFrame + " closedByServer-" + closedByServer));
            handler.onClosed(serverCloseFrame, clientCloseFrame, closedByServer);
        }
    }
    
    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {
        // Each listener method only wraps its arguments with the handler in a task; none of them
        // reads worker state itself.
        ThreadUtils.INSTANCE.runOnUiThread(new ConnectErrorTask(exception, handler, 1));
    }
    
    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        ThreadUtils.INSTANCE.runOnUiThread(new ConnectedTask(handler, 1));
    }
    
    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
            WebSocketFrame clientCloseFrame, boolean closedByServer) {
        ThreadUtils.INSTANCE.runOnUiThread(new DisconnectTask(handler, serverCloseFrame, clientCloseFrame, closedByServer, 1));
    }
    
    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) {
        ThreadUtils.INSTANCE.runOnUiThread(new BinaryMessageTask(binary, handler, 1));
    }
}
