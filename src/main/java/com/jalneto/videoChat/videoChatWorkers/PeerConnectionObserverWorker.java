/*
 * Relays WebRTC peer-connection events to the PCObserverHandlers given at construction. ICE
 * candidates and stream additions and removals are forwarded at once, on the thread the library
 * calls back on. Added tracks are first posted to the UI thread and then dispatched by track type.
 * All other events are ignored, and the stored PeerConnection is only kept for callers through the
 * getter and setter.
 */
package com.jalneto.videoChat.videoChatWorkers;

import com.utils.ThreadUtils;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.VideoTrack;

public final class PeerConnectionObserverWorker implements PeerConnection.Observer {

    /**
     * Receives only the forwarded events; signaling, ICE state, data channel and renegotiation
     * events never reach it.
     */
    public interface PCObserverHandlers {
        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onAddVideoTrack(VideoTrack track);

        void onAddAudioTrack(AudioTrack track);
    }

    /**
     * Held only for callers through getPeerConnection and setPeerConnection; this class never
     * reads it.
     */
    private PeerConnection peerConnection;
    /**
     * Must be non-null, because every forwarding method calls it without a check.
     */
    private PCObserverHandlers handlers;

    public PeerConnectionObserverWorker(PCObserverHandlers handlers) {
        this.handlers = handlers;
    }

    public final PeerConnection getPeerConnection() {
        return peerConnection;
    }

    public final void setPeerConnection(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    /**
     * This and the other empty overrides drop their events, so no handler method exists for them.
     */
    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {}

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {}

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {}

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onDataChannel(DataChannel dc) {}

    @Override
    public void onRenegotiationNeeded() {}

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        // Called directly on the library's callback thread, unlike onAddTrack, which hops to the
        // UI thread first.
        handlers.onIceCandidate(candidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {}

    @Override
    public void onAddStream(MediaStream stream) {
        handlers.onAddStream(stream);
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
        handlers.onRemoveStream(stream);
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        // The mediaStreams argument is not passed on; only the receiver's track is dispatched.
        ThreadUtils.INSTANCE.runOnUiThread(() -> handleAddTrack(rtpReceiver, this));
    }

    // Передаёт трек обработчику в зависимости от его типа
    private static void handleAddTrack(RtpReceiver rtpReceiver, PeerConnectionObserverWorker worker) {
        // Each check reads rtpReceiver.track() again, and a track that is neither VideoTrack nor
        // AudioTrack triggers no callback.
        if (rtpReceiver.track() instanceof VideoTrack) {
            VideoTrack videoTrack = (VideoTrack) rtpReceiver.track();

            worker.handlers.onAddVideoTrack(videoTrack);
        }

        if (rtpReceiver.track() instanceof AudioTrack) {
            AudioTrack audioTrack = (AudioTrack) rtpReceiver.track();

            worker.handlers.onAddAudioTrack(audioTrack);
        }
    }
}
