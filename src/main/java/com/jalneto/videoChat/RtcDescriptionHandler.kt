package com.jalneto.videoChat

import com.jalneto.videoChat.webrtc.StreamManager

/**
 * Sends the locally generated sdp to the server
 */
class RtcDescriptionHandler(private val interactor: VideoChatInteractor) : StreamManager.Handler {

    override fun localSdpGenerated(
        sdp: String
    ) {
        interactor.sendToServer("OWD$sdp")
    }

}
