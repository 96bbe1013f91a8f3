package com.jalneto.videoChat.videoChatWorkers.webSockets;

/** What the messaging socket workers report to their delegate (the video chat interactor). */
public interface VideoChatMessageInterface {
    void onMessage(String message);

    void onConnected();

    void onConnectionAborted();

    void onServerError(String errorMessage);
}
