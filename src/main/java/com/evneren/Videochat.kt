package com.evneren

/**
 * Video chat settings: bitmap sizes (in pixels, the longest side), the preferred video codec, and
 * the key prefixes of the websocket stream coders. Each worker builds its coder keys as prefix +
 * 16 bytes from the server and throws away the first [byteDropSize] bytes of each key stream.
 * The prefixes and the drop size are keys shared with the lobby and messaging servers.
 */
class Videochat {
    val blackScreenPassBitmapSize = 64
    val defaultBanBitmapSize = 480
    val faceDetectionBitmapSize = 240
    val previewBitmapSize = 320
    /**
     * Reported screenshots kept at most; older ones are dropped.
     */
    val reportBitmapStackCount = 10
    val preferVideoCodec = "VP8"
    val sendLobby = "lobby-send".toByteArray(Charsets.US_ASCII)
    val incomeLobby = "lobby-income".toByteArray(Charsets.US_ASCII)
    val sendMessaging = "messaging-send".toByteArray(Charsets.US_ASCII)
    val incomeMessaging = "messaging-income".toByteArray(Charsets.US_ASCII)
    val byteDropSize = 1024
}
