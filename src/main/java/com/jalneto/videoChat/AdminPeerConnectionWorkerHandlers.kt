/*
 * Handles WebRTC peer-connection observer events for one admin peer. Only ICE candidates lead to
 * any action; the stream and track callbacks do nothing. Each non-null candidate is posted to the
 * UI thread, wrapped with the peer id, turned into JSON and sent to the server behind a fixed
 * prefix.
 */
package com.jalneto.videoChat

import com.pelveZa.videochat.IceCandidateAdminDataContainer
import com.pelveZa.videochat.IceCandidateData
import com.jalneto.videoChat.videoChatWorkers.PeerConnectionObserverWorker
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.utils.ThreadUtils
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.VideoTrack

/**
 * peerId is copied into every candidate container this instance sends, so one instance serves
 * exactly one peer.
 */
class AdminPeerConnectionWorkerHandlers(
    private val peerId: Long,
    private val interactor: VideoChatInteractor
) : PeerConnectionObserverWorker.PCObserverHandlers {
    override fun onAddStream(mediaStream: MediaStream?) {
    }

    override fun onAddVideoTrack(videoTrack: VideoTrack?) {

    }

    override fun onAddAudioTrack(audioTrack: AudioTrack?) {
    }

    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        // A null candidate is dropped silently, and sending runs on the UI thread rather than on
        // the observer's calling thread.
        iceCandidate?.let {
            ThreadUtils.runOnUiThread {
                sendIceCandidateToAdmin(it, peerId, interactor)
            }
        }
    }

    private fun sendIceCandidateToAdmin(
        iceCandidate: IceCandidate,
        peerId: Long,
        interactor: VideoChatInteractor
    ) {
        val iceCandidateData = IceCandidateData(
            iceCandidate.sdpMid,
            iceCandidate.sdpMLineIndex,
            iceCandidate.sdp
        )

        val iceCandidateAdminDataContainer = IceCandidateAdminDataContainer(iceCandidateData, peerId)


        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
        val iceCandidateJson: String = gson.toJson(
            iceCandidateAdminDataContainer,
            IceCandidateAdminDataContainer::class.java
        )

        // The JSON follows the three-letter prefix directly, with no separator.
        interactor.sendToServer("OIC$iceCandidateJson")
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
    }
}
