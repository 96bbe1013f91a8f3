/*
 * Holds a camera capture format as width, height and frame rate.
 */
package com.jalneto.videoChat.webrtc.device

data class VideoFormatCamera(
    var width: Int,
    var height: Int,
    var frameRate: Int
)
