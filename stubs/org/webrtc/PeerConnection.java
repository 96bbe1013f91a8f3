/*
 * Stand-in for libwebrtc's org.webrtc.PeerConnection (not served by Maven Central for the JVM). No
 * media engine runs and no packet is sent; what is kept is the signalling a peer sees:
 * - createOffer/createAnswer write SDP text: one audio and one video section (an answer mirrors the
 *   sections of the remote offer), with this connection's ICE credentials and DTLS fingerprint, the
 *   codecs opus/PCMU and VP8/VP9/H264, and the local streams' tracks as msid/ssrc lines. Section ids
 *   are "audio"/"video" with Plan B and "0"/"1" with Unified Plan.
 * - set{Local,Remote}Description follow the offer/answer state machine (wrong-state calls fail);
 *   setting the local one gathers one host candidate per media section; setting the remote one
 *   creates a remote stream and track for each track the remote side sends, reported through
 *   onAddStream/onAddTrack.
 * - once both descriptions are set (signalling stable), gathering is complete and a remote
 *   candidate for the remote ICE user fragment has been added, the ICE and peer connection states
 *   move to CONNECTED. Two peers that exchange their SDP and candidates thus both reach CONNECTED.
 * - video flows only between two connections of this process that reach CONNECTED with each other
 *   (two app instances in one JVM): a remote track then gets the frames of the other side's local
 *   track of the same id.
 * Observer and SdpObserver callbacks come on the factory's signalling thread, as in the library.
 */
package org.webrtc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Every public call except the getters, addStream, removeStream and the format check in
 * addIceCandidate queues its work on the shared signalling executor, where the state fields are
 * written; other threads read them through volatile fields. A static map keyed by ICE user
 * fragment links connections of one process, so the ufrag read from a remote description finds the
 * peer whose local tracks feed this side's receivers. To connect, both descriptions must be set
 * (gathering runs inside setLocalDescription) and one matching remote candidate added, after which
 * maybeConnect moves the states forward once.
 */
public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onConnectionChange(PeerConnectionState newState) {
        }

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** One media section of a description. */
    private static final class Section {
        final String kind;
        final String mid;
        final String direction;
        final List<String[]> msids = new ArrayList<>();

        Section(String kind, String mid, String direction) {
            this.kind = kind;
            this.mid = mid;
            this.direction = direction;
        }
    }

    private static final SecureRandom random = new SecureRandom();
    /** The open connections of this process by their ICE user fragment. */
    private static final Map<String, PeerConnection> inProcess = new java.util.concurrent.ConcurrentHashMap<>();

    private final ExecutorService signalingThread;
    private final Observer observer;
    private final boolean planB;
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(24);
    private final String fingerprint = randomFingerprint();
    private final long sessionId = Math.abs(random.nextLong() >> 1);
    private int sessionVersion = 1;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final Map<String, RtpReceiver> receivers = new LinkedHashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private String remoteIceUfrag;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile PeerConnectionState connectionState = PeerConnectionState.NEW;
    private volatile IceGatheringState iceGatheringState = IceGatheringState.NEW;

    PeerConnection(ExecutorService signalingThread, RTCConfiguration configuration, Observer observer) {
        this.signalingThread = signalingThread;
        this.observer = observer;
        // The configuration's iceServers are never read, so gathering yields only one loopback
        // host candidate per section; libwebrtc uses those servers to gather server-reflexive and
        // relay candidates.
        this.planB = configuration.sdpSemantics == SdpSemantics.PLAN_B;
        inProcess.put(iceUfrag, this);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public PeerConnectionState connectionState() {
        return connectionState;
    }

    public IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    /**
     * This stub never calls onRenegotiationNeeded, so the app has to start the offer itself after
     * adding a stream; libwebrtc fires that callback when a stream is added.
     */
    public boolean addStream(MediaStream stream) {
        synchronized (localStreams) {
            if (signalingState == SignalingState.CLOSED || localStreams.contains(stream)) {
                return false;
            }
            localStreams.add(stream);
        }
        return true;
    }

    public void removeStream(MediaStream stream) {
        synchronized (localStreams) {
            localStreams.remove(stream);
        }
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                return;
            }
            List<Section> sections = new ArrayList<>();
            for (String kind : new String[]{MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND}) {
                boolean sending = hasLocalTrack(kind);
                // Without constraints, both kinds get a recvonly section here; libwebrtc with
                // Unified Plan adds no section for a kind that has no track and no OfferToReceive
                // constraint.
                boolean receiving = !"false".equals(constraints != null ? constraints.find(offerToReceiveKey(kind)) : null);
                if (sending || receiving) {
                    String mid = planB ? kind : String.valueOf(sections.size());
                    sections.add(new Section(kind, mid, direction(sending, receiving)));
                }
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(sections, true)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            SessionDescription remote = remoteDescription;
            if (signalingState != SignalingState.HAVE_REMOTE_OFFER || remote == null) {
                sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is in a wrong state.");
                return;
            }
            List<Section> sections = new ArrayList<>();
            for (Section offered : parseSections(remote.description)) {
                boolean remoteSends = offered.direction.equals("sendrecv") || offered.direction.equals("sendonly");
                boolean remoteReceives = offered.direction.equals("sendrecv") || offered.direction.equals("recvonly");
                boolean sending = remoteReceives && hasLocalTrack(offered.kind);
                sections.add(new Section(offered.kind, offered.mid, direction(sending, remoteSends)));
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, writeSdp(sections, false)));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            SignalingState next = nextState(sdp.type, true);
            if (next == null) {
                sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
                return;
            }
            localDescription = sdp;
            changeSignalingState(next);
            sdpObserver.onSetSuccess();
            if (iceGatheringState == IceGatheringState.NEW) {
                gatherCandidates(parseSections(sdp.description));
            }
            maybeConnect();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            SignalingState next = nextState(sdp.type, false);
            String ufrag = attribute(sdp.description, "a=ice-ufrag:");
            if (next == null || ufrag == null) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: "
                        + (next == null ? "Called in wrong state: " + signalingState : "ice-ufrag missing"));
                return;
            }
            remoteDescription = sdp;
            remoteIceUfrag = ufrag;
            changeSignalingState(next);
            addRemoteTracks(parseSections(sdp.description));
            sdpObserver.onSetSuccess();
            maybeConnect();
        });
    }

    /**
     * This returns true for any well-formed candidate, even before a remote description is set;
     * such a candidate, or one whose ufrag differs, is then dropped silently on the signalling
     * thread. In libwebrtc, the same call returns false when there is no remote description.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (signalingState == SignalingState.CLOSED || candidate == null || candidate.sdp == null
                || !candidate.sdp.startsWith("candidate:") || !candidate.sdp.contains(" typ ")) {
            return false;
        }
        signalingThread.execute(() -> {
            // As in the library, a candidate needs the remote description it belongs to.
            if (remoteDescription == null || signalingState == SignalingState.CLOSED) {
                return;
            }
            String ufrag = candidateUfrag(candidate.sdp);
            if (ufrag != null && !ufrag.equals(remoteIceUfrag)) {
                return;
            }
            remoteCandidates.add(candidate);
            maybeConnect();
        });
        return true;
    }

    /**
     * Closing is only queued, so this returns before the states change; libwebrtc's close blocks
     * until the connection is closed.
     */
    public void close() {
        signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                return;
            }
            inProcess.remove(iceUfrag);
            changeIceConnectionState(IceConnectionState.CLOSED);
            changeConnectionState(PeerConnectionState.CLOSED);
            changeSignalingState(SignalingState.CLOSED);
        });
    }

    /**
     * Local streams are only cleared here, not disposed, unlike libwebrtc, whose dispose removes
     * and disposes each local stream; the caller keeps ownership of them.
     */
    public void dispose() {
        close();
        signalingThread.execute(() -> {
            synchronized (localStreams) {
                localStreams.clear();
            }
            for (MediaStream stream : remoteStreams.values()) {
                stream.dispose();
            }
            remoteStreams.clear();
            receivers.clear();
            remoteCandidates.clear();
        });
    }

    private SignalingState nextState(SessionDescription.Type type, boolean local) {
        SignalingState state = signalingState;
        if (type == SessionDescription.Type.OFFER) {
            if (local && (state == SignalingState.STABLE || state == SignalingState.HAVE_LOCAL_OFFER)) {
                return SignalingState.HAVE_LOCAL_OFFER;
            }
            if (!local && (state == SignalingState.STABLE || state == SignalingState.HAVE_REMOTE_OFFER)) {
                return SignalingState.HAVE_REMOTE_OFFER;
            }
        } else if (type == SessionDescription.Type.ANSWER || type == SessionDescription.Type.PRANSWER) {
            boolean pranswer = type == SessionDescription.Type.PRANSWER;
            if (local && (state == SignalingState.HAVE_REMOTE_OFFER || state == SignalingState.HAVE_LOCAL_PRANSWER)) {
                return pranswer ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.STABLE;
            }
            if (!local && (state == SignalingState.HAVE_LOCAL_OFFER || state == SignalingState.HAVE_REMOTE_PRANSWER)) {
                return pranswer ? SignalingState.HAVE_REMOTE_PRANSWER : SignalingState.STABLE;
            }
        }
        return null;
    }

    private void changeSignalingState(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void changeIceConnectionState(IceConnectionState state) {
        if (iceConnectionState != state) {
            iceConnectionState = state;
            observer.onIceConnectionChange(state);
        }
    }

    private void changeConnectionState(PeerConnectionState state) {
        if (connectionState != state) {
            connectionState = state;
            observer.onConnectionChange(state);
        }
    }

    private void gatherCandidates(List<Section> sections) {
        iceGatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        for (int index = 0; index < sections.size(); index++) {
            int port = 49152 + random.nextInt(16383);
            String sdp = "candidate:" + Math.abs(random.nextInt()) + " 1 udp 2122260223 127.0.0.1 " + port
                    + " typ host generation 0 ufrag " + iceUfrag + " network-id 1";
            observer.onIceCandidate(new IceCandidate(sections.get(index).mid, index, sdp));
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void maybeConnect() {
        if (signalingState != SignalingState.STABLE || localDescription == null || remoteDescription == null
                || iceGatheringState != IceGatheringState.COMPLETE || remoteCandidates.isEmpty()) {
            return;
        }
        if (iceConnectionState == IceConnectionState.NEW) {
            changeIceConnectionState(IceConnectionState.CHECKING);
            changeConnectionState(PeerConnectionState.CONNECTING);
        }
        if (iceConnectionState == IceConnectionState.CHECKING) {
            observer.onIceConnectionReceivingChange(true);
            changeIceConnectionState(IceConnectionState.CONNECTED);
            changeConnectionState(PeerConnectionState.CONNECTED);
            receiveFromPeerInProcess();
        }
    }

    /** The remote video tracks get the frames of the other side's local tracks, when it runs here. */
    private void receiveFromPeerInProcess() {
        PeerConnection other = remoteIceUfrag == null ? null : inProcess.get(remoteIceUfrag);
        if (other == null) {
            return;
        }
        List<MediaStream> streams;
        synchronized (other.localStreams) {
            streams = new ArrayList<>(other.localStreams);
        }
        for (MediaStream stream : streams) {
            for (VideoTrack local : stream.videoTracks) {
                RtpReceiver receiver = receivers.get(local.id());
                if (receiver != null && receiver.track() instanceof VideoTrack) {
                    local.forwardTo((VideoTrack) receiver.track());
                }
            }
        }
    }

    private void addRemoteTracks(List<Section> sections) {
        // Streams are reported once all their tracks are in them, then each new track.
        List<MediaStream> newStreams = new ArrayList<>();
        List<RtpReceiver> newReceivers = new ArrayList<>();
        List<MediaStream> receiverStreams = new ArrayList<>();
        for (Section section : sections) {
            if (!section.direction.equals("sendrecv") && !section.direction.equals("sendonly")) {
                continue;
            }
            for (String[] msid : section.msids) {
                String streamId = msid[0];
                String trackId = msid[1];
                if (receivers.containsKey(trackId)) {
                    continue;
                }
                MediaStream stream = remoteStreams.get(streamId);
                if (stream == null) {
                    stream = new MediaStream(streamId);
                    remoteStreams.put(streamId, stream);
                    newStreams.add(stream);
                }
                MediaStreamTrack track;
                if (section.kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND)) {
                    VideoTrack videoTrack = new VideoTrack(trackId);
                    stream.addTrack(videoTrack);
                    track = videoTrack;
                } else {
                    AudioTrack audioTrack = new AudioTrack(trackId);
                    stream.addTrack(audioTrack);
                    track = audioTrack;
                }
                RtpReceiver receiver = new RtpReceiver(section.mid + ":" + trackId, track);
                receivers.put(trackId, receiver);
                newReceivers.add(receiver);
                receiverStreams.add(stream);
            }
        }
        for (MediaStream stream : newStreams) {
            observer.onAddStream(stream);
        }
        for (int i = 0; i < newReceivers.size(); i++) {
            observer.onAddTrack(newReceivers.get(i), new MediaStream[]{receiverStreams.get(i)});
        }
    }

    private boolean hasLocalTrack(String kind) {
        synchronized (localStreams) {
            for (MediaStream stream : localStreams) {
                if (kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? !stream.audioTracks.isEmpty() : !stream.videoTracks.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private String writeSdp(List<Section> sections, boolean offer) {
        String nl = "\r\n";
        StringBuilder sdp = new StringBuilder();
        StringBuilder mids = new StringBuilder();
        for (Section section : sections) {
            mids.append(' ').append(section.mid);
        }
        StringBuilder streamIds = new StringBuilder();
        List<MediaStream> streams;
        synchronized (localStreams) {
            streams = new ArrayList<>(localStreams);
        }
        for (MediaStream stream : streams) {
            streamIds.append(' ').append(stream.getId());
        }
        sdp.append("v=0").append(nl)
                .append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1").append(nl)
                .append("s=-").append(nl)
                .append("t=0 0").append(nl)
                .append("a=group:BUNDLE").append(mids).append(nl)
                .append("a=msid-semantic: WMS").append(streamIds).append(nl);
        for (Section section : sections) {
            boolean video = section.kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND);
            sdp.append("m=").append(section.kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(video ? "96 98 100" : "111 0").append(nl)
                    .append("c=IN IP4 0.0.0.0").append(nl)
                    .append("a=rtcp:9 IN IP4 0.0.0.0").append(nl)
                    .append("a=ice-ufrag:").append(iceUfrag).append(nl)
                    .append("a=ice-pwd:").append(icePwd).append(nl)
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append(nl)
                    .append("a=setup:").append(offer ? "actpass" : "active").append(nl)
                    .append("a=mid:").append(section.mid).append(nl)
                    .append("a=").append(section.direction).append(nl)
                    .append("a=rtcp-mux").append(nl);
            if (video) {
                sdp.append("a=rtpmap:96 VP8/90000").append(nl)
                        .append("a=rtpmap:98 VP9/90000").append(nl)
                        .append("a=rtpmap:100 H264/90000").append(nl)
                        .append("a=fmtp:100 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f").append(nl);
            } else {
                sdp.append("a=rtpmap:111 opus/48000/2").append(nl)
                        .append("a=fmtp:111 minptime=10;useinbandfec=1").append(nl)
                        .append("a=rtpmap:0 PCMU/8000").append(nl);
            }
            if (section.direction.equals("sendrecv") || section.direction.equals("sendonly")) {
                for (MediaStream stream : streams) {
                    List<? extends MediaStreamTrack> tracks = video ? stream.videoTracks : stream.audioTracks;
                    for (MediaStreamTrack track : tracks) {
                        long ssrc = (track.id() + stream.getId()).hashCode() & 0xFFFFFFFFL;
                        sdp.append("a=msid:").append(stream.getId()).append(' ').append(track.id()).append(nl)
                                .append("a=ssrc:").append(ssrc).append(" cname:").append(iceUfrag).append(nl)
                                .append("a=ssrc:").append(ssrc).append(" msid:").append(stream.getId()).append(' ').append(track.id()).append(nl);
                    }
                }
            }
        }
        return sdp.toString();
    }

    private static List<Section> parseSections(String sdp) {
        List<Section> sections = new ArrayList<>();
        String[] parts = sdp.split("\r?\nm=");
        for (int i = 1; i < parts.length; i++) {
            String body = parts[i];
            String kind = body.substring(0, Math.max(0, body.indexOf(' ')));
            String mid = attribute(body, "a=mid:");
            String direction = "sendrecv";
            for (String candidate : new String[]{"sendrecv", "sendonly", "recvonly", "inactive"}) {
                if (body.contains("\na=" + candidate)) {
                    direction = candidate;
                }
            }
            Section section = new Section(kind, mid != null ? mid : String.valueOf(i - 1), direction);
            for (String line : body.split("\r?\n")) {
                String msid = null;
                if (line.startsWith("a=msid:")) {
                    msid = line.substring("a=msid:".length());
                } else if (line.startsWith("a=ssrc:") && line.contains(" msid:")) {
                    msid = line.substring(line.indexOf(" msid:") + " msid:".length());
                }
                if (msid != null) {
                    String[] ids = msid.trim().split(" ");
                    if (ids.length == 2 && !containsMsid(section.msids, ids)) {
                        section.msids.add(ids);
                    }
                }
            }
            sections.add(section);
        }
        return sections;
    }

    private static boolean containsMsid(List<String[]> msids, String[] ids) {
        for (String[] existing : msids) {
            if (existing[0].equals(ids[0]) && existing[1].equals(ids[1])) {
                return true;
            }
        }
        return false;
    }

    private static String attribute(String sdp, String prefix) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length()).trim();
            }
        }
        return null;
    }

    private static String candidateUfrag(String candidate) {
        String[] fields = candidate.split(" ");
        for (int i = 0; i < fields.length - 1; i++) {
            if (fields[i].equals("ufrag")) {
                return fields[i + 1];
            }
        }
        return null;
    }

    private static String offerToReceiveKey(String kind) {
        return kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? "OfferToReceiveAudio" : "OfferToReceiveVideo";
    }

    private static String direction(boolean sending, boolean receiving) {
        if (sending) {
            return receiving ? "sendrecv" : "sendonly";
        }
        return receiving ? "recvonly" : "inactive";
    }

    private static String randomToken(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return token.toString();
    }

    private static String randomFingerprint() {
        byte[] key = new byte[32];
        random.nextBytes(key);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
            StringBuilder fingerprint = new StringBuilder();
            for (byte b : digest) {
                if (fingerprint.length() > 0) {
                    fingerprint.append(':');
                }
                fingerprint.append(String.format("%02X", b & 0xFF));
            }
            return fingerprint.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
