package com.jalneto.videoChat.videoChatWorkers

/**
 * Passed to onFailed beside ML Kit's own error codes.
 */
enum class FaceDetectionError(val value: Int) {
    TIME_OUT(999),
    UNKNOWN_EXCEPTION(998)
}
