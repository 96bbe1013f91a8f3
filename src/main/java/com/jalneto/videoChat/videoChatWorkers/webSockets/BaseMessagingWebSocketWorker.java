package com.jalneto.videoChat.videoChatWorkers.webSockets;

public interface BaseMessagingWebSocketWorker {
    // API работы с WebSocket
    void setupMessagingDelegate(VideoChatMessageInterface delegate);

    void attachMessaging(MessagingState messaging);

    void send(String message);

    default void disconnect() {}

    // SNI (по умолчанию no-op, но интерфейс его объявляет)
    default void setSNIServerName(String server) {}

    default void setSNIServersName(String[] servers) {}

    void reconnectTo(String url);
}
