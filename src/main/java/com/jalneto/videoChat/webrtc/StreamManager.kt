package com.jalneto.videoChat.webrtc

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler as OsHandler
import android.os.Looper
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.evneren.GlobalConstants
import com.google.gson.GsonBuilder
import com.jalneto.videoChat.utils.PeerConnectionUtils
import com.jalneto.videoChat.videoChatWorkers.PeerConnectionObserverWorker
import com.jalneto.videoChat.videoChatWorkers.SdpObserverWorker
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingState
import com.jalneto.videoChat.webrtc.device.VideoCapturerWithDeviceName
import com.jalneto.videoChat.webrtc.device.VideoFormatCamera
import com.pelveZa.videochat.SDPDescription
import com.pelveZa.videochat.SessionDescriptionAdminDataContainer
import com.pelveZa.videochat.SessionDescriptionData
import com.pelveZa.videochat.SessionDescriptionDataContainer
import com.service.FirebaseRemoteConfigService
import com.utils.BitmapUtils
import org.webrtc.AppRTCGLView
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * Owns the WebRTC side of the video chat: the local camera/microphone stream, the peer connection
 * of the current dialog (offer/answer through [sdpObserverWorker], descriptions handed to the
 * caller as the WRD payload), the admin observation connection, remote track volume and the
 * black-screen (motion) watch of the are-you-there overlay.
 */
class StreamManager(private val context: Context, private val rootEglBaseContext: EglBase.Context) {

    interface Handler {
        fun localSdpGenerated(sdpStringWithType: String)
    }

    interface LocalRendererHandler {
        fun onVideoTrackCreated(videoTrack: VideoTrack)
        fun onRequirePermissions()
    }

    interface BluetoothHandler {
        fun onRequireBluetoothPermission()
    }

    interface BlackScreenWatchInterface {
        fun passed()
    }

    private val mainHandler = OsHandler(Looper.getMainLooper())
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var factory: PeerConnectionFactory? = null

    var peerConnection: PeerConnection? = null
    var sdpObserverWorker: SdpObserverWorker? = null
    var peerConnectionObserverWorker: PeerConnectionObserverWorker? = null
    var adminPeerConnection: PeerConnection? = null
    private var adminSdpObserverWorker: SdpObserverWorker? = null

    var localMediaStream: MediaStream? = null
        private set
    var localVideoSource: VideoSource? = null
        private set
    private var localVideoTrack: VideoTrack? = null
    private var localAudioSource: AudioSource? = null
    private var localAudioTrack: AudioTrack? = null
    private var capturer: VideoCapturerWithDeviceName? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var localRendererHandler: LocalRendererHandler? = null
    private var videoSourceStopped = false

    var cameraEnumerator: CameraEnumerator? = null
        private set
    val deviceName: String?
        get() = capturer?.deviceName
    var isMirroredCamera = true

    var currentRemoteAudioTrack: AudioTrack? = null
    var currentRemoteVideoTrack: VideoTrack? = null
    var isDisableRemoteUserAudioAndVideo = false

    private var audioManager: AppRTCAudioManager? = null

    private var blackScreenWatch: BlackScreenWatchInterface? = null
    private var blackScreenRenderer: AppRTCGLView? = null
    private var blackScreenThreshold = 0
    private var blackScreenChecksLeft = 0
    private val blackScreenStep = Runnable { runPostedTask(this) }

    private fun factory(): PeerConnectionFactory {
        return factory ?: run {
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context.applicationContext)
                    .setFieldTrials(PeerConnectionUtils.FIELD_TRIAL_VP9)
                    .createInitializationOptions()
            )
            PeerConnectionFactory.builder().createPeerConnectionFactory().also { factory = it }
        }
    }

    private fun hasPermission(ctx: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED

    // region local stream
    fun createLocalVideoStream(ctx: Context, handler: LocalRendererHandler, force: Boolean) {
        localRendererHandler = handler
        if (!hasPermission(ctx, Manifest.permission.CAMERA) || !hasPermission(ctx, Manifest.permission.RECORD_AUDIO)) {
            handler.onRequirePermissions()
            return
        }
        val existingTrack = localVideoTrack
        if (localMediaStream != null && existingTrack != null && !force) {
            handler.onVideoTrackCreated(existingTrack)
            return
        }
        releaseLocalStream()

        val enumerator = cameraEnumerator ?: Camera1Enumerator(false).also { cameraEnumerator = it }
        val newCapturer = createCapturer(enumerator, null) ?: return
        capturer = newCapturer
        val videoCapturer = newCapturer.videoCapturer ?: return
        isMirroredCamera = enumerator.isFrontFacing(newCapturer.deviceName ?: "")

        val peerConnectionFactory = factory()
        val helper = SurfaceTextureHelper.create("CaptureThread", rootEglBaseContext)
        surfaceTextureHelper = helper
        val videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast)
        localVideoSource = videoSource
        videoCapturer.initialize(helper, ctx.applicationContext, videoSource.capturerObserver)
        startCapture()

        val videoTrack = peerConnectionFactory.createVideoTrack(VIDEO_TRACK_ID, videoSource)
        val audioSource = peerConnectionFactory.createAudioSource(MediaConstraints())
        val audioTrack = peerConnectionFactory.createAudioTrack(AUDIO_TRACK_ID, audioSource)
        val stream = peerConnectionFactory.createLocalMediaStream(STREAM_ID)
        stream.addTrack(videoTrack)
        stream.addTrack(audioTrack)
        localVideoTrack = videoTrack
        localAudioSource = audioSource
        localAudioTrack = audioTrack
        localMediaStream = stream
        peerConnection?.addStream(stream)
        handler.onVideoTrackCreated(videoTrack)
    }

    /** The front camera first; [exclude] skips the current one when switching. */
    private fun createCapturer(enumerator: CameraEnumerator, exclude: String?): VideoCapturerWithDeviceName? {
        val names = enumerator.deviceNames.filter { it != exclude }
        val ordered = names.filter { enumerator.isFrontFacing(it) } + names.filterNot { enumerator.isFrontFacing(it) }
        for (name in ordered) {
            val videoCapturer = enumerator.createCapturer(name, null)
            if (videoCapturer != null) {
                return VideoCapturerWithDeviceName(videoCapturer, name)
            }
        }
        return null
    }

    private fun startCapture() {
        val format = CAPTURE_FORMAT
        capturer?.videoCapturer?.startCapture(format.width, format.height, format.frameRate)
        videoSourceStopped = false
    }

    fun setVideoSourceStopped(stopped: Boolean) {
        if (stopped == videoSourceStopped) {
            return
        }
        if (stopped) {
            try {
                capturer?.videoCapturer?.stopCapture()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
            videoSourceStopped = true
        } else {
            startCapture()
        }
    }

    /** Back from the background: a released stream is built again, a stopped camera restarts. */
    fun refreshStream(ctx: Context) {
        val handler = localRendererHandler
        if (localMediaStream == null) {
            if (handler != null) {
                createLocalVideoStream(ctx, handler, false)
            }
        } else if (videoSourceStopped) {
            setVideoSourceStopped(false)
        }
    }

    private fun releaseLocalStream() {
        setVideoSourceStopped(true)
        capturer?.videoCapturer?.dispose()
        capturer = null
        localMediaStream?.let { stream ->
            peerConnection?.removeStream(stream)
            stream.dispose()
        }
        localMediaStream = null
        localVideoTrack = null
        localAudioTrack = null
        localVideoSource?.dispose()
        localVideoSource = null
        localAudioSource?.dispose()
        localAudioSource = null
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
        videoSourceStopped = false
    }

    fun switchCamera(handler: CameraVideoCapturer.CameraSwitchHandler) {
        val current = capturer
        val videoCapturer = current?.videoCapturer as? CameraVideoCapturer
        if (videoCapturer == null) {
            handler.onCameraSwitchError("No camera")
            return
        }
        videoCapturer.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(isFrontCamera: Boolean) {
                val enumerator = cameraEnumerator
                val previous = current.deviceName
                current.deviceName = enumerator?.deviceNames?.firstOrNull {
                    it != previous && enumerator.isFrontFacing(it) == isFrontCamera
                } ?: previous
                isMirroredCamera = isFrontCamera
                handler.onCameraSwitchDone(isFrontCamera)
            }

            override fun onCameraSwitchError(errorDescription: String?) {
                handler.onCameraSwitchError(errorDescription)
            }
        })
    }
    // endregion

    // region peer connections
    private fun iceServers(forAdmin: Boolean): List<PeerConnection.IceServer> {
        val urls = if (forAdmin) listOfNotNull(WebRTCSignalingConfiguration.adminTurnServer) else WebRTCSignalingConfiguration.turnServers.toList()
        return urls.map { url ->
            val builder = PeerConnection.IceServer.builder(url)
            WebRTCSignalingConfiguration.turnUser?.let { builder.setUsername(it) }
            WebRTCSignalingConfiguration.turnPassword?.let { builder.setPassword(it) }
            builder.createIceServer()
        }
    }

    private fun buildPeerConnection(observer: PeerConnection.Observer, forAdmin: Boolean): PeerConnection? {
        val configuration = PeerConnection.RTCConfiguration(iceServers(forAdmin))
        val planB = GlobalConstants.app.useOldWebRTCSemantic ||
            FirebaseRemoteConfigService.firebaseRemoteConfigModel.videochatFeaturesModel.isPlanB
        configuration.sdpSemantics = if (planB) PeerConnection.SdpSemantics.PLAN_B else PeerConnection.SdpSemantics.UNIFIED_PLAN
        val connection = factory().createPeerConnection(configuration, observer) ?: return null
        localMediaStream?.let { connection.addStream(it) }
        return connection
    }

    private fun offerAnswerConstraints(): MediaConstraints {
        val constraints = MediaConstraints()
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        return constraints
    }

    /**
     * The observer of the dialog connection: a created offer/answer is set as the local
     * description and handed to [handler] as `{"Data":{"hasStream","description"},"PairId"}`;
     * a remote offer is answered once it is set.
     */
    fun createSDPObserver(isLimitBandwidth: Boolean, messagingState: MessagingState, handler: Handler) {
        val worker = SdpObserverWorker()
        worker.handler = object : SdpObserverWorker.Handler {
            override fun onCreateSuccess(sdp: SessionDescription) {
                var description = PeerConnectionUtils.preferCodec(sdp.description, GlobalConstants.videochat.preferVideoCodec, false)
                if (isLimitBandwidth) {
                    description = PeerConnectionUtils.limitBandWidth(description)
                }
                val localSdp = SessionDescription(sdp.type, description)
                peerConnection?.setLocalDescription(worker, localSdp)
                val data = SessionDescriptionData(localMediaStream != null, SDPDescription(description, sdp.type.canonicalForm()))
                handler.localSdpGenerated(gson.toJson(SessionDescriptionDataContainer(data, messagingState.pairId)))
            }

            override fun onSetSuccess() {
                val connection = peerConnection ?: return
                if (connection.remoteDescription != null && connection.localDescription == null) {
                    connection.createAnswer(worker, offerAnswerConstraints())
                }
            }
        }
        sdpObserverWorker = worker
    }

    fun createNewPeerConnection(forAdmin: Boolean) {
        val observer = peerConnectionObserverWorker ?: return
        peerConnection?.let { previous ->
            localMediaStream?.let { previous.removeStream(it) }
            previous.dispose()
        }
        val connection = buildPeerConnection(observer, forAdmin)
        observer.peerConnection = connection
        peerConnection = connection
    }

    fun createOffer(messagingState: MessagingState) {
        if (messagingState.isDialogOpened) {
            peerConnection?.createOffer(sdpObserverWorker, offerAnswerConstraints())
        }
    }

    fun connectToAdminStream(worker: PeerConnectionObserverWorker) {
        clearAdminPeerConnections()
        val connection = buildPeerConnection(worker, true)
        worker.peerConnection = connection
        adminPeerConnection = connection
    }

    /** The admin offers; the answer goes back through [handler] under the admin's "Id". */
    fun setRemoteAdminSDP(adminId: Long, sdp: SessionDescription, handler: Handler) {
        val connection = adminPeerConnection ?: return
        val worker = SdpObserverWorker()
        worker.handler = object : SdpObserverWorker.Handler {
            override fun onCreateSuccess(sdp: SessionDescription) {
                val description = PeerConnectionUtils.preferCodec(sdp.description, GlobalConstants.videochat.preferVideoCodec, false)
                connection.setLocalDescription(worker, SessionDescription(sdp.type, description))
                val data = SessionDescriptionData(localMediaStream != null, SDPDescription(description, sdp.type.canonicalForm()))
                handler.localSdpGenerated(gson.toJson(SessionDescriptionAdminDataContainer(data, adminId)))
            }

            override fun onSetSuccess() {
                if (connection.remoteDescription != null && connection.localDescription == null) {
                    connection.createAnswer(worker, offerAnswerConstraints())
                }
            }
        }
        adminSdpObserverWorker = worker
        connection.setRemoteDescription(worker, sdp)
    }

    fun clearAdminPeerConnections() {
        adminPeerConnection?.let { connection ->
            localMediaStream?.let { connection.removeStream(it) }
            connection.dispose()
        }
        adminPeerConnection = null
        adminSdpObserverWorker = null
    }

    /** Ends the dialog connection; the local stream stays for the next one. */
    fun clearStreamAndClosePeerConnection() {
        peerConnection?.let { connection ->
            localMediaStream?.let { connection.removeStream(it) }
            connection.dispose()
        }
        peerConnection = null
        peerConnectionObserverWorker?.peerConnection = null
        currentRemoteAudioTrack = null
        currentRemoteVideoTrack = null
    }

    /** Ends the dialog and the admin connections and releases the camera and microphone. */
    fun forceClearStreamAndClosePeerConnection() {
        clearStreamAndClosePeerConnection()
        clearAdminPeerConnections()
        releaseLocalStream()
    }

    fun clearAll(messagingState: MessagingState) {
        stopTrackBlackScreen()
        forceClearStreamAndClosePeerConnection()
        messagingState.setDialogOpened(false)
    }

    fun dispose() {
        forceClearStreamAndClosePeerConnection()
        audioManager?.stop()
        audioManager = null
        mainHandler.removeCallbacksAndMessages(null)
        factory?.dispose()
        factory = null
    }
    // endregion

    // region audio
    /** The partner is heard again (unless the dialog came with a black frame). */
    fun updateVolume() {
        currentRemoteAudioTrack?.setVolume(if (isDisableRemoteUserAudioAndVideo) 0.0 else REMOTE_VOLUME)
    }

    /** The partner is muted while the cube turns. */
    fun hideVolume() {
        currentRemoteAudioTrack?.setVolume(0.0)
    }

    fun onKeyDown(keyCode: Int) {
        val direction = when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> AudioManager.ADJUST_RAISE
            KeyEvent.KEYCODE_VOLUME_DOWN -> AudioManager.ADJUST_LOWER
            KeyEvent.KEYCODE_VOLUME_MUTE -> AudioManager.ADJUST_TOGGLE_MUTE
            else -> return
        }
        val systemAudio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        systemAudio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI)
    }

    /**
     * Asks for BLUETOOTH_CONNECT only when a Bluetooth headset is connected (the sound goes there):
     * asking at every start would cancel the camera request that the chat starts with.
     */
    fun initAudioAndBluetoothManager(ctx: Context, handler: BluetoothHandler) {
        val system = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val bluetoothHeadset = system.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bluetoothHeadset && !hasPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT)) {
            handler.onRequireBluetoothPermission()
        }
        val manager = audioManager ?: AppRTCAudioManager(ctx.applicationContext).also { audioManager = it }
        manager.start()
    }
    // endregion

    // region black screen watch
    /**
     * Checks the local picture once a second for [seconds] seconds; the first frame whose JPEG is
     * at least [threshold] bytes (something moves in front of the camera) calls [watch].passed().
     */
    fun startTrackBlackScreen(watch: BlackScreenWatchInterface, threshold: Int, seconds: Int, renderer: AppRTCGLView?) {
        stopTrackBlackScreen()
        if (renderer == null || seconds <= 0) {
            return
        }
        blackScreenWatch = watch
        blackScreenRenderer = renderer
        blackScreenThreshold = threshold
        blackScreenChecksLeft = seconds
        mainHandler.postDelayed(blackScreenStep, BLACK_SCREEN_STEP_MS)
    }

    private fun stopTrackBlackScreen() {
        mainHandler.removeCallbacks(blackScreenStep)
        blackScreenWatch = null
        blackScreenRenderer = null
        blackScreenChecksLeft = 0
    }

    private fun checkBlackScreen(bitmap: Bitmap) {
        val watch = blackScreenWatch ?: return
        val score = BitmapUtils.compressBitmapByDefaultQualityToByteArray(bitmap, GlobalConstants.videochat.blackScreenPassBitmapSize).size
        if (score >= blackScreenThreshold) {
            stopTrackBlackScreen()
            watch.passed()
        } else if (blackScreenChecksLeft > 0) {
            mainHandler.removeCallbacks(blackScreenStep)
            mainHandler.postDelayed(blackScreenStep, BLACK_SCREEN_STEP_MS)
        }
    }
    // endregion

    companion object {
        private const val STREAM_ID = "ARDAMS"
        private const val VIDEO_TRACK_ID = "ARDAMSv0"
        private const val AUDIO_TRACK_ID = "ARDAMSa0"
        private const val REMOTE_VOLUME = 1.0
        private const val BLACK_SCREEN_STEP_MS = 1000L
        private val CAPTURE_FORMAT = VideoFormatCamera(640, 480, 30)

        /** One step of the black-screen watch: a frame of the watched renderer is checked. */
        @JvmStatic
        fun runPostedTask(streamManager: StreamManager) {
            val renderer = streamManager.blackScreenRenderer ?: return
            if (streamManager.blackScreenChecksLeft <= 0) {
                streamManager.stopTrackBlackScreen()
                return
            }
            streamManager.blackScreenChecksLeft--
            renderer.captureScreenshot(object : AppRTCGLView.Handler {
                override fun onScreenshotReady(screenshot: Bitmap) {
                    streamManager.mainHandler.post { streamManager.checkBlackScreen(screenshot) }
                }
            })
        }
    }
}
