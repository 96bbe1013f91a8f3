package com.jalneto.videoChat.videoChatWorkers.webSockets;

import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import okhttp3.Response;

/**
 * Callback-интерфейс для LoginWebSocketOkHttpWorker.
 * Java-классы могут реализовать этот интерфейс anonymously (через new LoginRegistrationHandler() { ... }).
 */
public interface LoginRegistrationHandler {
    // WebSocketAdapter-like callbacks
    void onClosed(WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer);

    void onFailed(WebSocketException cause);

    void onClientError(Exception e);

    void onSuccess(String loginResultJson);

    default void onProcessing() {}

    // OkHttp-like callbacks
    void onOkHttpClosed(int code, String reason);

    void onOkHttpFailed(Throwable t, Response response);
}
