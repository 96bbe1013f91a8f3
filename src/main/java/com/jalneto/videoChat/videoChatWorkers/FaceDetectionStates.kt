package com.jalneto.videoChat.videoChatWorkers

/**
 * Tracks whether detectFace has reported; failures also set SUCCESS.
 */
enum class FaceDetectionStates(val value: Int) {
    INITIAL(0),
    SUCCESS(1),
    TIME_OUT(2)
}
