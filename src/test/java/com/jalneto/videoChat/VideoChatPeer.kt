/*
 * Plays a second client against the same server the app uses. The constructor registers at the
 * lobby ("R") unless a registration is passed in, then logs in ("L") for a ticket. It then opens
 * the messaging socket at the ticket's address and sends LOG, requiring an LGR with Result 0. Each
 * socket's first binary frame seeds two RC4 coders; every later frame is decoded into the shared
 * queue. await drains that queue and applies BGD, END, WRD and ICE to a per-pair PeerConnection,
 * whose SDP and candidates go back through send. Construct first, then await or send, feed
 * sendFrames after a BGD, and call close last.
 */
package com.jalneto.videoChat

import chat.ometv.dating.AppHost
import com.evneren.Videochat
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.service.URLConfigModel
import com.utils.cryptography.RC4Coder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.DataChannel
import stubserver.StubServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Another app instance at the stand-in's video chat, driven over the socket protocol: a social user
 * of its own, registered and logged in at the lobby, logged in at the messaging socket, with a peer
 * connection of the org.webrtc stand-in that answers or offers as the other side of a pair.
 */
class VideoChatPeer(accessToken: String?, dialogData: String = "{}",
                    sameAccount: Pair<com.pelveZa.session.SessionUserData, String>? = null) {
    private val http = OkHttpClient()
    /**
     * Filled on OkHttp's listener thread and drained on the test thread by lobby and await, hence
     * a blocking queue.
     */
    private val messages = LinkedBlockingQueue<String>()
    /**
     * Replaced by every connect; lobby closes its own socket, so after init this is the messaging
     * socket.
     */
    private lateinit var socket: WebSocket
    /**
     * Both coders are null until the key frame arrives and are reset by connect, so one socket's
     * keystream is never carried over to the next.
     */
    private var sendCoder: RC4Coder? = null
    private var incomeCoder: RC4Coder? = null
    private val factory: PeerConnectionFactory
    private var peer: PeerConnection? = null
    /**
     * The video source of the current pair's track; null until the first BGD, and sendFrames drops
     * frames while it is null.
     */
    private var camera: org.webrtc.VideoSource? = null
    /**
     * PairId stamped on outgoing ICE and WRD messages; 0 before any pairing and after END.
     */
    var pairId = 0L
        private set

    init {
        // Another user, or (sameAccount: a session and a lobby registration) the same user again.
        val session = sameAccount?.first ?: AppHost.createUser(accessToken!!, mapOf("firstName" to "Peer", "sex" to "male",
            "birthDay" to 1, "birthMonth" to 1, "birthYear" to 1990, "country" to "US")).first
        val loginUrl = Gson().fromJson(StubServer.apiUrls(), URLConfigModel::class.java).loginWSURL
        // The registration reply is the base JSON for both the login request and the LOG message.
        val registration = sameAccount?.second ?: lobby(loginUrl, "R")
        val login = JsonParser.parseString(registration).asJsonObject.apply {
            addProperty("Room", "world")
            addProperty("SnDataStr", session.videochatData)
            addProperty("SnHmac", session.videochatHmac)
        }
        // The ticket is the login reply; ChatAddr is read from it below.
        val ticket = JsonParser.parseString(lobby(loginUrl, "L$login")).asJsonObject
        // Parsed again rather than reusing login, so LOG carries no Room or Sn fields. Ticket
        // entries then replace any same-named registration keys.
        val log = JsonParser.parseString(registration).asJsonObject
        ticket.entrySet().forEach { (k, v) -> log.add(k, v) }
        log.addProperty("DialogData", dialogData)
        log.addProperty("ExtraUserData", "{\"Gender\":1}")
        connect(ticket.get("ChatAddr").asString, "NCR{}", messaging = true)
        send("LOG$log")
        // await throws if no LGR comes within 15 s, and check throws IllegalStateException if
        // Result is not 0.
        check(await("LGR").get("Result").asInt == 0)
        // The factory is built only after a successful login, so a failed login never creates one.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(null).createInitializationOptions())
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
    }

    /** One request at the lobby socket: hello, key frame, the message; returns the one reply. */
    private fun lobby(url: String, message: String): String {
        connect(url, "E", messaging = false)
        send(message)
        // The reply is the first frame after the key frame. The error names the request's first
        // letter ("R" or "L") after 10 s of silence.
        val reply = messages.poll(10, TimeUnit.SECONDS) ?: error("no lobby reply to ${message.take(1)}")
        // Closed with the normal-closure code 1000 so the next lobby or connect call starts on a
        // fresh socket.
        socket.close(1000, null)
        return reply
    }

    private fun connect(url: String, hello: String, messaging: Boolean) {
        val keyed = LinkedBlockingQueue<Boolean>()
        sendCoder = null
        incomeCoder = null
        // newWebSocket returns at once, and the hello goes out as a plain text frame when the
        // socket opens.
        socket = http.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(hello)
            }

            // Only binary frames are handled; the listener's default text-frame callback does
            // nothing.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                val data = bytes.toByteArray()
                val income = incomeCoder
                if (income == null) {
                    val v = Videochat()
                    // Bytes 0–15 of the key frame extend the send key and bytes 16–31 the receive
                    // key, taken from the messaging or the lobby material. A frame shorter than 32
                    // bytes throws. drop discards the first byteDropSize keystream bytes.
                    sendCoder = RC4Coder((if (messaging) v.sendMessaging else v.sendLobby) + data.copyOfRange(0, 16)).apply { drop(v.byteDropSize) }
                    incomeCoder = RC4Coder((if (messaging) v.incomeMessaging else v.incomeLobby) + data.copyOfRange(16, 32)).apply { drop(v.byteDropSize) }
                    keyed.add(true)
                    return
                }
                // Decodes in place, which is why data is then read back as UTF-8 text.
                income.process(data)
                messages.add(String(data, Charsets.UTF_8))
            }
        })
        // Blocks the caller until the key frame arrives; poll returns null after 10 s and
        // checkNotNull throws.
        checkNotNull(keyed.poll(10, TimeUnit.SECONDS)) { "no key frame from $url" }
    }

    /**
     * Sends come from the test thread and from peer-connection callbacks. Locking keeps each
     * frame's keystream advance in the same order as the frames leave, which the receiving coder
     * needs.
     */
    @Synchronized fun send(text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        sendCoder!!.process(bytes)
        socket.send(bytes.toByteString())
    }

    /**
     * The payload of the next message with this code (others before it are handled as a client
     * does: signalling applied, the rest dropped), letting the app's looper run while waiting.
     */
    fun await(code: String, seconds: Int = 15): JsonObject {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            val msg = messages.poll(50, TimeUnit.MILLISECONDS)
            if (msg == null) {
                if (org.robolectric.RuntimeEnvironment.getApplication() != null) AppHost.idle(50)
                continue
            }
            // The first three characters are the code and the rest is JSON, with a blank payload
            // read as {}; a message shorter than three characters throws.
            val payload = JsonParser.parseString(msg.substring(3).ifBlank { "{}" }).asJsonObject
            // Handled before the match, so an awaited BGD still builds the peer connection.
            // Messages with other codes are consumed and lost: await("WRD") on [ICE, WRD] applies
            // the candidate, then returns the WRD payload.
            handle(msg.substring(0, 3), payload)
            if (msg.startsWith(code)) return payload
        }
        error("no $code within $seconds s")
    }

    private fun handle(code: String, payload: JsonObject) {
        when (code) {
            "BGD" -> {
                pairId = payload.get("PairId").asLong
                newPeerConnection()
                // The master side offers. The other side waits for the partner's WRD and answers
                // from onSetSuccess.
                if (payload.get("Master").asBoolean) peer!!.createOffer(sdpObserver(), MediaConstraints())
            }
            "END" -> pairId = 0
            "WRD" -> {
                val description = payload.getAsJsonObject("Data").getAsJsonObject("description")
                // peer?. ignores signalling that arrives before any BGD.
                peer?.setRemoteDescription(sdpObserver(), SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(description.get("type").asString), description.get("sdp").asString))
            }
            "ICE" -> {
                val data = payload.getAsJsonObject("Data")
                peer?.addIceCandidate(IceCandidate(data.get("sdpMid").asString, data.get("sdpMLineIndex").asInt, data.get("candidate").asString))
            }
        }
    }

    private fun newPeerConnection() {
        // One connection per pair; the previous pair's connection is disposed first.
        peer?.dispose()
        // No ICE servers are configured; each gathered candidate is sent at once as ICE with the
        // current pairId.
        val connection = factory.createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), peerObserver({ candidate ->
            val data = JsonObject().apply {
                addProperty("sdpMid", candidate.sdpMid)
                addProperty("sdpMLineIndex", candidate.sdpMLineIndex)
                addProperty("candidate", candidate.sdp)
            }
            send("ICE" + JsonObject().apply { add("Data", data); addProperty("PairId", pairId) })
        }))!!
        val stream = factory.createLocalMediaStream("peer")
        val source = factory.createVideoSource(false).also { camera = it }
        // The track id "peer-video" is what the app's remote track is expected to report.
        stream.addTrack(factory.createVideoTrack("peer-video", source))
        stream.addTrack(factory.createAudioTrack("peer-audio", factory.createAudioSource(MediaConstraints())))
        connection.addStream(stream)
        peer = connection
    }

    /**
     * A single observer serves both the create and the set callbacks of one negotiation step.
     */
    private fun sdpObserver(): SdpObserver = object : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription) {
            // The local description is applied, then sent to the app as WRD with its sdp and type.
            peer!!.setLocalDescription(this, sdp)
            val description = JsonObject().apply { addProperty("sdp", sdp.description); addProperty("type", sdp.type.canonicalForm()) }
            val data = JsonObject().apply { addProperty("hasStream", true); add("description", description) }
            send("WRD" + JsonObject().apply { add("Data", data); addProperty("PairId", pairId) })
        }

        override fun onSetSuccess() {
            val connection = peer ?: return
            // Remote set and local still empty means an offer was just applied, so an answer is
            // made; its onCreateSuccess sends it. After the master applies the app's answer, both
            // descriptions are set and nothing happens.
            if (connection.remoteDescription != null && connection.localDescription == null) {
                connection.createAnswer(this, MediaConstraints())
            }
        }

        // Failures throw out of the callback instead of being ignored.
        override fun onCreateFailure(error: String) = error("peer: $error")
        override fun onSetFailure(error: String) = error("peer: $error")
    }

    /**
     * Camera frames of this peer: a dark picture with a bright block in the middle (a face to the
     * face-detection stand-in), sent while the looper runs for `millis`.
     */
    fun sendFrames(millis: Long = 600) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // 160×120 I420 frame with a luma of 220 in rows 30–90 and columns 50–110, and 20
            // elsewhere. The centre pixel (row 60, column 80) falls inside that block.
            val buffer = org.webrtc.JavaI420Buffer.allocate(160, 120)
            val y = buffer.dataY
            for (row in 0 until 120) for (col in 0 until 160) {
                y.put(row * buffer.strideY + col, (if (row in 30..90 && col in 50..110) 220 else 20).toByte())
            }
            // A chroma of 128 on U and V adds no colour, so the picture is grey levels only.
            for (i in 0 until buffer.dataU.capacity()) { buffer.dataU.put(i, 128.toByte()); buffer.dataV.put(i, 128.toByte()) }
            camera?.capturerObserver?.onFrameCaptured(org.webrtc.VideoFrame(buffer, 0, System.nanoTime()))
            // About 100 ms per frame, so the default 600 ms sends roughly six frames.
            AppHost.idle(100)
        }
    }

    /**
     * The connection and socket are released before the factory that created the connection.
     */
    fun close() {
        peer?.dispose()
        socket.close(1000, null)
        factory.dispose()
    }
}

/** A peer connection observer that hands on the gathered candidates and the added remote tracks. */
fun peerObserver(onCandidate: (IceCandidate) -> Unit, onTrack: (RtpReceiver) -> Unit = {}) = object : PeerConnection.Observer {
    override fun onSignalingChange(newState: PeerConnection.SignalingState) {}
    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {}
    override fun onIceConnectionReceivingChange(receiving: Boolean) {}
    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {}
    // Only candidates and added tracks are passed on; every other callback is a no-op.
    override fun onIceCandidate(candidate: IceCandidate) = onCandidate(candidate)
    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {}
    override fun onAddStream(stream: MediaStream) {}
    override fun onRemoveStream(stream: MediaStream) {}
    override fun onDataChannel(dataChannel: DataChannel) {}
    override fun onRenegotiationNeeded() {}
    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) = onTrack(receiver)
}
