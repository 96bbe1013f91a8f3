/*
 * Runs a login exchange over an OkHttp WebSocket. On open it sends "E" and treats the next binary
 * message as key data for initCoders. It then sends the login payload, prefixed with "L" and
 * passed through the send coder. The following binary message is decoded and handed to the handler
 * as text, and the socket is closed normally. State lives in static fields behind a singleton, so
 * a new loginWithUrl replaces the payload, the client and the stored handler. Listener callbacks
 * are all moved to the UI thread.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import app.core.DnsLookup;

import com.evneren.GlobalConstants;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.utils.SocketHeaderUtils;
import com.utils.ThreadUtils;
import com.utils.cryptography.ByteStringConverter;
import com.utils.cryptography.RC4Coder;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public final class LoginWebSocketOkHttpWorker extends WebSocketWorkerWithCoders {
    private static OkHttpClient mWebSocketClientLogin = new OkHttpClient();
    /**
     * Set true once a result arrives, so the normal close that follows and any later failure are
     * not reported to the handler. It is reset for each login.
     */
    static boolean ignoreClose = false;
    /**
     * Holds the payload until key data arrives, and it is not cleared after sending.
     */
    static String waitingData = null;

    private static LoginRegistrationHandler handler = null;
    public static final LoginWebSocketOkHttpWorker INSTANCE = new LoginWebSocketOkHttpWorker();

    private LoginWebSocketOkHttpWorker() {}

    public final void loginWithUrl(String url, String data, LoginRegistrationHandler handler) {
        // Runs before the URL is validated, so a malformed URL still reaches addURLToSNI.
        addURLToSNI(url);

        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a URL it cannot parse; the handler then
            // gets onClientError and no static state changes.
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (IllegalArgumentException e) {
            if (handler != null) {
                handler.onClientError(e);
            }
            return;
        }
        // sendText reads this static field, while the listener below uses the captured parameter,
        // so a later login can redirect only sendText's errors.
        LoginWebSocketOkHttpWorker.handler = handler;
        // For example, data "abc" is stored as "Labc".
        waitingData = "L" + data;

        // The client is rebuilt with a user-agent interceptor and DnsLookup for this connection.
        mWebSocketClientLogin = mWebSocketClientLogin.newBuilder()
                .addInterceptor(
                        new UserAgentInterceptor(
                                SocketHeaderUtils.INSTANCE.socketHeader(true)
                        )
                )
                .dns(new DnsLookup())
                .build();
        ignoreClose = false;

        mWebSocketClientLogin.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    if (handler != null) {
                        handler.onProcessing();
                        // Set before sending "E" so the reply is treated as key data rather than
                        // as the login result.
                        setKeyWaiting(true);
                        webSocket.send("E");
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    byte[] data = bytes.toByteArray();

                    // Only binary frames are handled, because the text onMessage overload is not
                    // overridden.
                    if (isKeyWaiting()) {
                        initCoders(data);
                        setKeyWaiting(false);

                        String text = LoginWebSocketOkHttpWorker.waitingData;
                        if (text != null) {
                            // The payload goes out only after initCoders has run on the key bytes.
                            sendText(text, webSocket);
                        }
                    } else {
                        // The bytes are decrypted in place; with no income coder, the raw bytes
                        // are decoded as UTF-8.
                        RC4Coder incomeCoder = getIncomeCoder();
                        if (incomeCoder != null) {
                            incomeCoder.process(data);
                        }

                        String resultText = new String(data, StandardCharsets.UTF_8);

                        // Set before onSuccess and before the close call, so the resulting
                        // onClosed is suppressed.
                        ignoreClose = true;

                        if (handler != null) {
                            handler.onSuccess(resultText);
                        }

                        webSocket.close(
                                GlobalConstants.Companion.getWebSocketRequestCode().getWebSocketNormalClose(),
                                "WEBSOCKET NORMAL CLOSE"
                        );
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    // A close before any result is logged to Crashlytics and passed on; after
                    // success it is silent.
                    if (handler != null && !ignoreClose) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("LoginOkHttpWSApi onDisconnected: code:" + code + " reason-" + reason));
                        handler.onOkHttpClosed(code, reason);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    // Failures are always recorded to Crashlytics, but they reach the handler only
                    // before a result.
                    FirebaseCrashlytics.getInstance().recordException(new Exception(t));
                    if (handler != null && !ignoreClose) {
                        handler.onOkHttpFailed(t, response);
                    }
                });
            }
        });
    }

    public final void close() {
        // Stops the dispatcher's executor and swaps in a fresh client, so the next login builds
        // from a client with a working dispatcher.
        mWebSocketClientLogin.dispatcher().executorService().shutdownNow();
        mWebSocketClientLogin = new OkHttpClient();
    }

    final void sendText(String text, WebSocket webSocket) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // With no send coder, nothing is sent and the socket stays open while the handler gets
        // onClientError.
        if (getSendCoder() == null) {
            LoginRegistrationHandler handler = LoginWebSocketOkHttpWorker.handler;
            if (handler != null) {
                handler.onClientError(new Exception("ERROR! Coder is null"));
            }
            return;
        }

        // Шифруем данные RC4 перед отправкой
        RC4Coder sendCoder = getSendCoder();
        if (sendCoder != null) {
            // The data is encrypted in place, matching how the incoming path processes its array
            // before using it.
            sendCoder.process(data);
        }

        // The payload is sent as a binary frame, and requireNonNull throws if the converter
        // returns null.
        webSocket.send(Objects.requireNonNull(ByteStringConverter.convert(data)));
    }
}
