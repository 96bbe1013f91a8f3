/*
 * Runs one-shot registration requests over an OkHttp websocket through a single shared instance.
 * registerWithUrl stores the handler and the pending text, then opens the socket. On open the
 * socket sends a fixed text frame. The first binary reply sets up the coders and sends the pending
 * text through sendText, and the next reply is decoded, passed to onSuccess and followed by a
 * normal close. The static ignoreClose flag keeps that close from being reported to the handler,
 * and close stops the client's dispatcher threads and swaps in a fresh client.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import app.core.DnsLookup;

import com.evneren.GlobalConstants;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.utils.SocketHeaderUtils;
import com.utils.ThreadUtils;
import com.utils.cryptography.ByteStringConverter;
import com.utils.cryptography.RC4Coder;

import okio.ByteString;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

@StabilityInferred(parameters = 0)
public final class RegisterWebSocketOkHttpWorker extends WebSocketWorkerWithCoders {
    public static final int $stable;

    @NonNull
    public static final RegisterWebSocketOkHttpWorker INSTANCE = new RegisterWebSocketOkHttpWorker();

    @Nullable
    private static LoginRegistrationHandler handler;

    /**
     * The text sent once the coders are ready; each registerWithUrl call sets it.
     */
    @Nullable
    static String waitingData;
    /**
     * The base client. Each request derives its own client from this one through newBuilder, which
     * shares its dispatcher, so close also affects calls started from it.
     */
    private static OkHttpClient webSocketClientRegister;
    /**
     * True once a reply has succeeded, so onFailure and onClosed stay silent for the close that
     * follows; each registerWithUrl call resets it to false.
     */
    static boolean ignoreClose;

    private RegisterWebSocketOkHttpWorker() {
    }

    /**
     * Encodes the text as UTF-8, passes the bytes through the send coder and sends them as a
     * binary ByteString. Without a coder it reports onClientError to the stored handler and sends
     * nothing.
     */
    final void sendText(String str, WebSocket webSocket) {
        byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);

        if (getSendCoder() == null) {
            if (handler != null) {
                Exception exception = new Exception("ERROR! Coder is null");
                LoginRegistrationHandler handler = RegisterWebSocketOkHttpWorker.handler;
                if (handler != null) {
                    handler.onClientError(exception);
                }
            }
            return;
        }

        RC4Coder sendCoder = getSendCoder();
        if (sendCoder != null) {
            sendCoder.process(bytes);
        }

        webSocket.send(ByteStringConverter.convert(bytes));
    }

    public final void close() {
        // An executor service cannot be reused after shutdownNow, so a new client replaces the old
        // one before the next registerWithUrl.
        webSocketClientRegister.dispatcher().executorService().shutdownNow();
        webSocketClientRegister = new OkHttpClient();
    }

    /**
     * Registration websocket request
     *
     * @param url     String
     * @param handler LoginRegistrationHandler?
     */
    public final void registerWithUrl(@NonNull String url, @Nullable LoginRegistrationHandler handler) {
        // Runs before the URL is checked, so even an invalid URL is added to the SNI list.
        addURLToSNI(url);

        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL; the error
            // goes straight to the given handler, and the stored handler and flags stay unchanged.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            if (handler != null) {
                handler.onClientError(e);
            }
            return;
        }
        // Stored statically so that sendText can reach it; a new call replaces the handler of any
        // earlier request.
        RegisterWebSocketOkHttpWorker.handler = handler;
        waitingData = "R";
        ignoreClose = false;
        OkHttpClient client = webSocketClientRegister
                .newBuilder()
                .addInterceptor(new UserAgentInterceptor(SocketHeaderUtils.INSTANCE.socketHeader(true)))
                .dns(new DnsLookup())
                .build();
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                super.onOpen(webSocket, response);
                // The key-waiting flag and the fixed opening frame are only set and sent when a
                // handler was given, so a null handler starts no key exchange.
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    if (handler != null) {
                        handler.onProcessing();
                        RegisterWebSocketOkHttpWorker.INSTANCE.setKeyWaiting(true);
                        webSocket.send("E");
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    byte[] binary = bytes.toByteArray();
                    RegisterWebSocketOkHttpWorker worker = RegisterWebSocketOkHttpWorker.INSTANCE;
                    // The first message carries the coder keys, the pending request is sent after it
                    if (worker.isKeyWaiting()) {
                        worker.initCoders(binary);
                        worker.setKeyWaiting(false);
                        String data = RegisterWebSocketOkHttpWorker.waitingData;
                        if (data != null) {
                            worker.sendText(data, webSocket);
                        }
                    } else {
                        // Any message after the keys is taken as the final reply: it is decoded,
                        // reported once through onSuccess and followed by a normal close, so one
                        // response completes the request.
                        RC4Coder incomeCoder = worker.getIncomeCoder();
                        if (incomeCoder != null) {
                            incomeCoder.process(binary);
                        }
                        String text = new String(binary, kotlin.text.Charsets.UTF_8);
                        // Set before onSuccess and the close, so the onClosed callback that
                        // arrives later is ignored.
                        RegisterWebSocketOkHttpWorker.ignoreClose = true;
                        if (handler != null) {
                            handler.onSuccess(text);
                        }
                        webSocket.close(GlobalConstants.Companion.getWebSocketRequestCode().getWebSocketNormalClose(),
                                "WEBSOCKET NORMAL CLOSE");
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(t));
                    // The exception is always logged, but it reaches the handler only when one
                    // exists and no reply has succeeded.
                    if (handler != null && !RegisterWebSocketOkHttpWorker.ignoreClose) {
                        handler.onOkHttpFailed(t, response);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    // Only closes that were not started after a successful reply are logged and
                    // passed to the handler.
                    if (handler != null && !RegisterWebSocketOkHttpWorker.ignoreClose) {
                        FirebaseCrashlytics.getInstance()
                                .recordException(new Exception("RegisterOkHttpWSApi onDisconnected: code:" + code
                                        + " reason-" + reason));
                        handler.onOkHttpClosed(code, reason);
                    }
                });
            }
        });
    }

    static {
        // Creates the first base client when the class loads, before any registerWithUrl or close
        // call can use it.
        OkHttpClient client = new OkHttpClient();
        webSocketClientRegister = client;
        $stable = 8;
    }

}
