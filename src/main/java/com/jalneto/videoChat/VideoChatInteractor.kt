/*
 * Runs the client side of a random video chat. It logs in to a lobby and then a chat server over a
 * WebSocket, exchanges text packets that start with a three-letter prefix, and manages WebRTC peer
 * connections with the paired user and with an admin viewer. Incoming packets arrive through
 * onMessage, and runOnMessage splits each one into a header and a JSON payload and routes it to a
 * private handler; most handlers move to the UI thread and finish in a companion run* function.
 * Most outgoing packets pass through sendToServer, which drops them unless MessagingState reports
 * a chat-server connection; the login packet in onConnected is written straight to the worker.
 * MessagingState, StreamManager and the shared VideoChatUser.videoChatData hold the state, and
 * setupInitialVideochat must run before connectToChatServer so that a WebSocket worker exists.
 */
package com.jalneto.videoChat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.os.Handler
import android.os.Looper
import app.network.AppGlobals
import app.network.CompletionListener
import app.network.DefaultApiService
import app.network.ImageLoadListener
import app.network.UnbanApi
import app.network.UserApi
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.billing.InAppBillingApi
import com.billing.InAppBillingApiInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evneren.GlobalConstants
import com.pelveZa.CountryModel
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.UpdateSessionHandler
import com.pelveZa.videochat.BanData
import com.pelveZa.videochat.BanModel
import com.pelveZa.videochat.BeginDialog
import com.pelveZa.videochat.DialogData
import com.pelveZa.videochat.DialogDataContainer
import com.pelveZa.videochat.ExtraUserData
import com.pelveZa.videochat.ExtraUserDataContainer
import com.pelveZa.videochat.IceCandidateData
import com.pelveZa.videochat.IceCandidateDataContainer
import com.pelveZa.videochat.InterlocutorModel
import com.pelveZa.videochat.InterlocutorVideoFrameResponseData
import com.pelveZa.videochat.LoginResult
import com.pelveZa.videochat.MessageData
import com.pelveZa.videochat.NoFaceDataContainer
import com.pelveZa.videochat.RequestedInterlocutorVideoFrameData
import com.pelveZa.videochat.RequestedVideoFrameData
import com.pelveZa.videochat.SessionDescriptionAdminDataContainer
import com.pelveZa.videochat.SessionDescriptionDataContainer
import com.pelveZa.videochat.TurnCredentials
import com.pelveZa.videochat.UpdateDialog
import com.pelveZa.videochat.UserActivityFrameModel
import com.pelveZa.videochat.VideoChatUser
import com.pelveZa.videochat.VideoFrameResponseData
import com.pelveZa.videochat.ui.AreYouThereModel
import com.pelveZa.videochat.ui.ChatMessageModel
import com.pelveZa.videochat.ui.ReportedUserModel
import com.jalneto.login.ChatServerMessageError
import com.jalneto.login.LobbyLoginWorker
import com.jalneto.login.OnlineStatus
import com.jalneto.videoChat.ui.cube.CubeEndDialogState
import com.jalneto.videoChat.ui.reportAbuse.dataSource.ConnectedUsersRepository
import com.jalneto.videoChat.utils.ExplicitWordsDataSource
import com.jalneto.videoChat.utils.PeerConnectionUtils
import com.jalneto.videoChat.videoChatWorkers.FaceDetectionWorker
import com.jalneto.videoChat.videoChatWorkers.PeerConnectionObserverWorker
import com.jalneto.videoChat.videoChatWorkers.TranslationWorker
import com.jalneto.videoChat.videoChatWorkers.webSockets.BaseMessagingWebSocketWorker
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingState
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWebSocketOkHttpWorker
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWebSocketWorker
import com.jalneto.videoChat.videoChatWorkers.webSockets.VideoChatMessageInterface
import com.jalneto.videoChat.webrtc.StreamManager
import com.jalneto.videoChat.webrtc.WebRTCSignalingConfiguration
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.network.NetworkException
import com.service.FirebaseConfigModel
import com.service.FirebaseFetchType
import com.service.FirebaseRemoteConfigService
import com.service.TranslationStateModel
import com.service.VideochatUserRequireFieldsModel
import com.renteVan.BitUtils
import com.renteVan.UserPhoneState
import com.utils.AndroidVersionChecker
import com.utils.BitmapUtils
import com.utils.DeviceInfoUtils
import com.utils.FirebaseAnalitycsUtils
import com.utils.JsonDecoder
import com.utils.JsonEncoder
import com.utils.LocalAnalytics
import com.utils.LocalNotificationCenter
import com.utils.LocaleManager
import com.utils.SharedPreferencesManager
import com.utils.ThreadUtils
import com.utils.VideoChatSex
import com.utils.cryptography.RC4
import com.utils.extensions.isValidGlideContext
import com.utils.extensions.timeZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.Request
import org.json.JSONArray
import org.webrtc.AudioTrack
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

/**
 * Serves three roles: the presenter-facing ActivityOutput, the handler for LobbyLoginWorker
 * callbacks, and the VideoChatMessageInterface that receives raw socket messages. Every
 * collaborator after messagingState has a default value, so a caller can pass in substitutes. The
 * default StreamManager is built from the same context and rootEglBaseContext that the class
 * receives.
 */
class VideoChatInteractor(
    presenter: VideoChatPresenter,
    val context: Context,
    val inAppBillingApi: InAppBillingApi,
    private val rootEglBaseContext: EglBase.Context,
    private val messagingState: MessagingState,
    private val translationWorker: TranslationWorker = TranslationWorker(),
    private val sharedPreferencesManager: SharedPreferencesManager = SharedPreferencesManager(context),
    private val explicitWordsManager: DefaultApiService = DefaultApiService(),
    private val unbanManager: UnbanApi = UnbanApi(),
    internal val streamManager: StreamManager = StreamManager(context, rootEglBaseContext),

    private val userPhoneState: UserPhoneState = UserPhoneState(context)
): VideoChatContracts.ActivityOutput, LobbyLoginWorker.Handler, VideoChatMessageInterface {

    /**
     * All UI notifications go through this sink. It starts as the presenter, and because it is a
     * var it can be replaced later.
     */
    var output: VideoChatContracts.InteractorOutput = presenter

    /**
     * currentBan returns this value as it is.
     */
    private var banModel: BanModel? = null
    /**
     * Holds the last DialogData received from the other side. setupInterlocutor and
     * updateDialogDataReceived overwrite it, and a null payload in updateDialogDataReceived resets
     * it to null.
     */
    private var currentUserDialogData: DialogData? = null
    /**
     * The worker is built with this class as its handler and shares messagingState with it. Its
     * useOkHttp flag picks the WebSocket implementation in setupWebsocketLibrary, and applyConfig
     * overwrites that flag from remote config.
     */
    private val lobbyLoginWorker = LobbyLoginWorker(context, this, messagingState)
    /**
     * This state is passed to output together with login failures and connection closes.
     */
    private var socialLoginSate = SocialLoginState.LOGGED_IN
    private val tagName = "OMETV_USER_INTERACTOR"
    /**
     * The defaults apply until the updateRemoteConfig callback replaces the whole model. The model
     * is read for face detection, bandwidth limiting and translation parameters.
     */
    private var config = FirebaseConfigModel()
    /**
     * runBeginDialog sets this to the paired user's country. It is attached to incoming chat
     * messages and to the user data passed to output.
     */
    private var connectedUserCountryModel: CountryModel = CountryModel()
    /**
     * Holds the country search filter. It is loaded from preferences in setupInitialParameters,
     * replaced by updateCountryFilter, and sent to the server as a FIL packet.
     */
    private var defaultSelectedCountryModel: CountryModel = CountryModel()
    /**
     * Holds translation settings for both sides. The own-side flag and source language come from
     * preferences. The other-side flag and target language come from the partner's DialogData.
     */
    private var translationStateModel: TranslationStateModel =
        TranslationStateModel()
    /**
     * Describes the current partner. The sex comes from the BEGIN_DIALOG packet and the preview
     * from DialogData, and blockIdString is copied into the reported-user models.
     */
    private var interlocutor = InterlocutorModel()
    private var sexModel = VideoChatSex.MALE
    /**
     * After a successful login, runLogin passes its code to the revenue analytics call.
     */
    private var selfUserCountry: CountryModel = CountryModel()
    /**
     * Stays null until setupWebsocketLibrary runs. Every use is null-safe, so sends, connects and
     * disconnects made before setup do nothing.
     */
    private var messagingWebSocketWorker: BaseMessagingWebSocketWorker? = null
    private var lastCapturedBitmap: Bitmap? = null
    /**
     * Holds the counters and timers for the "are you there" popup. It is driven by the
     * black-screen checks and by the no-face packets.
     */
    private var userActivityFrameModel = UserActivityFrameModel()
    /**
     * Holds base64 frames that are attached to PIC packets when the server asks for them.
     * addBitmapToReportedImages caps the list at reportBitmapStackCount by dropping the oldest
     * entry.
     */
    private val reportedImages: ArrayList<String> = ArrayList()
    /**
     * Sets the pixel size used to compress outgoing frames. It starts at 160, and
     * updatePropertiesFromTicketData overrides it when the login ticket carries picWidth.
     */
    private var bitmapSize = 160
    /**
     * Holds requirement flags taken from the auxId bits and from the VPN check. checkAuxId resets
     * the flags after each read.
     */
    private var videochatUserRequireFieldsModel = VideochatUserRequireFieldsModel()
    /**
     * Ensures the requirement callback in checkAuxId fires at most once for each interactor
     * instance.
     */
    private var checkAuxIdOnce = false

    /**
     * Builds a VideoFrameResponseData and sends it as "PIC" plus JSON. Face fields are filled only
     * when face detection is enabled in config. If faceDetectionError is -1, the rectangles are
     * attached; any other value is sent as the error code, and the rectangles are left out.
     */
    internal fun sendEncodedWithJsonDataToServer(
        bitmap: String,
        getQuotes: Boolean,
        getReportedImages: Boolean,
        rects: List<HashMap<String, Int>>,
        faceDetectionError: Int
    ) {

        val base64VideoFrameModel =
            VideoFrameResponseData()
        base64VideoFrameModel.base64Image = bitmap
        if (config.videochatFeaturesModel.isFaceDetectionEnabled) {
            // -1 means that face detection succeeded
            if (faceDetectionError == -1) {
                base64VideoFrameModel.rectFaces = rects
            } else {
                base64VideoFrameModel.faceDetectionError = faceDetectionError
            }
        }


        if (getQuotes) {
            // Serializes the current explicit-word list as a JSON array, for example ["a","b"],
            // and encrypts it with RC4.encryptData under the global key. The list is then cleared,
            // so each collected word goes out at most once.
            val quotesString = JSONArray(ExplicitWordsDataSource.INSTANCE.currentUserExplicitWords).toString()
            base64VideoFrameModel.encodedQuotes = (
                RC4.encryptData(
                    quotesString,
                    GlobalConstants.encryption.key
                )
            )
            ExplicitWordsDataSource.INSTANCE.clear() //clear data we already send to server
        }
        // The images are attached only when they are requested and the list is not empty. They are
        // not removed here, so later requests carry them again until reportedImagesCleanup runs.
        if (getReportedImages && reportedImages.size > 0) {
            val reportedImagesString = JSONArray(reportedImages).toString()
            base64VideoFrameModel.bas64ReportedImages = reportedImagesString
        }

        val packetData = "PIC" + GsonBuilder().disableHtmlEscaping().create().toJson(
            base64VideoFrameModel,
            VideoFrameResponseData::class.java
        )

        sendToServer(packetData)
    }

    /**
     * While the connected flag is false the message is dropped. No queue keeps it for later.
     */
    internal fun sendToServer(msg: String) {
        if (messagingState.isConnectedToChatServer) {
            messagingWebSocketWorker?.send(msg)
        }
    }

    /**
     * Hands off to the UI thread, where runEndDialog finishes the work.
     */
    private fun endDialog() {
        ThreadUtils.runOnUiThread { runEndDialog(this) }
    }

    private fun iceCandidateReceived(data: String) {
        ThreadUtils.runOnUiThread { runIceCandidateReceived(this, data) }
    }

    /**
     * Runs for the NO_SOCIAL_DATA and BAD_DATA login results before social login is requested. It
     * leaves the reconnecting state and tells MessagingState to skip reconnects.
     */
    private fun ignoreReconnect() {
        messagingState.setInReconnectingState(false)
        messagingState.setIgnoreReconnect(true)
    }

    /**
     * Unlike the pair version, this runs on the calling thread. A candidate is applied only when
     * its pairId equals the stored adminId and both candidate and sdpMid are present; any other
     * candidate is dropped.
     */
    private fun iceCandidateForAdminReceived(data: String) {
        val iceCandidateDataContainer =
            Gson().fromJson(data, IceCandidateDataContainer::class.java)
        if (messagingState.adminId == iceCandidateDataContainer.pairId) {
            val iceCandidateData = iceCandidateDataContainer.iceCandidateData
            if (iceCandidateData != null) {
                val candidate = iceCandidateData.candidate
                val sdpMid = iceCandidateData.sdpMid
                if (candidate != null && sdpMid != null) {
                    val iceCandidate = IceCandidate(sdpMid, iceCandidateData.sdpMLineIndex, candidate)
                    val adminPeerConnection = streamManager.adminPeerConnection
                    adminPeerConnection?.addIceCandidate(iceCandidate)
                }
            }
        }
    }

    /**
     * DialogData is serialized to a JSON string, and that string is placed in the container and
     * serialized again. The UDD payload therefore carries DialogData as an escaped string field,
     * not as a nested object.
     */
    private fun updateDialogData() {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val container = DialogDataContainer()
        container.dialogData = gson.toJson(VideoChatUser.videoChatData.dialogData, DialogData::class.java)
        val data = gson.toJson(container, DialogDataContainer::class.java)
        sendToServer("UDD" + data)
    }

    /**
     * The text is shown only when a dialog is open, the sender's pairId matches the current pair,
     * and remote audio and video are not disabled. A late message from the previous partner has a
     * different pairId and is dropped.
     */
    private fun userTextMessageReceived(data: String) {
        val messageData = Gson().fromJson(data, MessageData::class.java)
        if (messagingState.isDialogOpened && messagingState.pairId == messageData.pairId && !streamManager.isDisableRemoteUserAudioAndVideo) {
            val text = messageData.text
            text?.let {
                output.onUserMessage(
                    it,
                    connectedUserCountryModel,
                    VideoChatSex.init(interlocutor.sex)
                )
            }
        }
    }

    /**
     * The "Online" value must come out of the map as a Long. A missing value or any other type is
     * ignored.
     */
    private fun onlineUsersCounter(map: Map<String, Any?>) {
        val online = map["Online"] as? Long
        if (online != null) {
            output.onOnline(online)
        }
    }

    /**
     * Reads Reason as a Long and compares it with the KickReason values. A same-client login is
     * handled as a kick, missing social data asks for social login, and any other reason is
     * reported as a login failure with the text "ERROR!".
     */
    private fun clientKickedWithReasonString(map: Map<String, Any?>) {
        val reason = map["Reason"] as Long
        if (reason == KickReason.OTHER_SAME_CLIENT_LOGIN.value) {
            clientKickedFromOtherClient()
        } else if (reason == KickReason.NO_SOCIAL_DATA.value) {
            output.onRequireSocialLogin()
        } else {
            output.onUserLoginFailed("ERROR!", socialLoginSate)
        }
    }

    /**
     * Marks the next lobby login to be ignored and clears the logged-in state before notifying the
     * UI.
     */
    private fun clientKickedFromOtherClient() {
        messagingState.setRequireIgnoreNextLoginToLobby(true)
        messagingState.setLoggedInToLobby(false)
        output.onUserLoginKicked()
    }

    /**
     * The payload is parsed on the current thread. The answer is produced on the UI thread by
     * runRemoveVideoFrameRequested.
     */
    private fun removeVideoFrameRequested(data: String) {
        val requestedInterlocutorVideoFrameData =
            Gson().fromJson(
                data,
                RequestedInterlocutorVideoFrameData::class.java
            )
        ThreadUtils.runOnUiThread { runRemoveVideoFrameRequested(requestedInterlocutorVideoFrameData, this) }
    }

    private fun abuseReported() {
        output.onReport()
    }

    /**
     * DialogData arrives as a JSON string inside UpdateDialog, so it is parsed twice. If the
     * payload carries no dialog data, currentUserDialogData becomes null, and the translation
     * state is left unchanged.
     */
    private fun updateDialogDataReceived(data: String) {
        val updateDialog = Gson().fromJson(data, UpdateDialog::class.java)
        val dialogData = updateDialog?.dialogData?.let {
            Gson().fromJson(it, DialogData::class.java)
        }
        currentUserDialogData = dialogData
        currentUserDialogData?.let {
            setupInterlocutor(it)
        }
    }

    /**
     * Copies the partner's translate flag and language into translationStateModel.
     * translateAndSend then uses translateTo as the partner's language.
     */
    private fun setupInterlocutor(dialogData: DialogData) {
        translationStateModel.requireTranslateMessagesFromOtherSide = dialogData.translate
        translationStateModel.translateTo = dialogData.language
        interlocutor.interlocutorPreviewFrame = dialogData.preview
        currentUserDialogData = dialogData
    }

    /**
     * The token is replaced only when the value is a String. The translation parameters are
     * refreshed from config in every case, even when no token arrived.
     */
    private fun textTranslationToken(map: Map<String, Any?>) {
        val tokenRaw = map["Token"]
        var token: String? = null
        if (tokenRaw is String) token = tokenRaw
        if (token != null) translationWorker.token = token
        translationWorker.translationParameters = config.translationModel
    }

    /**
     * Below Lollipop, OkHttp is turned off before the worker type is chosen. Any later change to
     * useOkHttp made by applyConfig takes effect only if this method runs again.
     */
    private fun setupWebsocketLibrary() {
        if (!AndroidVersionChecker.isLollipopOrHigher()) {
            lobbyLoginWorker.useOkHttp = false
        }
        messagingWebSocketWorker = if (lobbyLoginWorker.useOkHttp) {
            MessagingWebSocketOkHttpWorker()
        } else {
            MessagingWebSocketWorker()
        }
    }

    /**
     * Parses the login result on the UI thread in runLogin.
     */
    private fun login(data: String) {
        ThreadUtils.runOnUiThread { runLogin(this, data) }
    }

    /**
     * Starts the new pairing on the UI thread in runBeginDialog.
     */
    private fun beginDialog(data: String) {
        ThreadUtils.runOnUiThread { runBeginDialog(this, data) }
    }

    /**
     * Applies the partner's SDP on the UI thread in runRtcDescriptionReceived.
     */
    private fun rtcDescriptionReceived(data: String) {
        ThreadUtils.runOnUiThread { runRtcDescriptionReceived(this, data) }
    }

    /**
     * Applies the admin's SDP on the UI thread in runRtcDescriptionForAdminReceived.
     */
    private fun rtcDescriptionForAdminReceived(data: String) {
        ThreadUtils.runOnUiThread { runRtcDescriptionForAdminReceived(this, data) }
    }

    /**
     * Does nothing unless the current session has videochatData. A successful update triggers
     * relogin. A failure with the unauthorized HTTP code posts a forced logout, and every other
     * failure is ignored, including exceptions thrown while reading the code.
     */
    private fun updateSession() {
        val sessionData = SocialNetworkCurrentUser.session.data
        if (sessionData?.videochatData != null) {
            SocialNetworkCurrentUser.updateSession(context, object : UpdateSessionHandler {
                override fun onSuccess(response: String) {
                    relogin()
                }

                override fun onFailed(exception: NetworkException) {
                    try {
                        val code = exception.code
                        if (code != null && code == GlobalConstants.httpRequestCode.unauthorized) {
                            LocalNotificationCenter.postForceLogout()
                        }
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Sends {"user":{"countryOverride":code}} through UserApi. linkedMapOf keeps the key order,
     * and the callback ignores its arguments and always refreshes the session.
     */
    fun updateProfileWithCountry(code: String) {
        val table = linkedMapOf("user" to linkedMapOf("countryOverride" to code))
        UserApi().updateUser(
            table
        ) { _, _, _ -> updateSession() }
    }

    /**
     * Id is cast to Long and stored as adminId before the connection starts. Later admin SDP and
     * ICE packets are matched against this stored value.
     */
    private fun adminStreamRequested(map: Map<String, Any?>) {
        val o = map["Id"]
        messagingState.adminId = o as Long
        connectStreamToAdmin(messagingState.adminId)
    }

    /**
     * Local ICE candidates are tagged with adminId and sent under the same prefix as the incoming
     * admin ICE packet type. The stream and track callbacks are empty, so nothing from the admin
     * connection is rendered.
     */
    private fun connectStreamToAdmin(adminId: Long) {
        val adminPeerConnectionWorker =
            PeerConnectionObserverWorker(object : PeerConnectionObserverWorker.PCObserverHandlers {
                override fun onIceCandidate(iceCandidate: IceCandidate?) {
                    if (iceCandidate != null) {
                        val gson = GsonBuilder().disableHtmlEscaping().create()
                        val iceCandidateData = IceCandidateData(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp)
                        val iceCandidateDataContainer = IceCandidateDataContainer(iceCandidateData, adminId)
                        sendToServer(
                            IncomingMessage.ICE_CANDIDATE_FOR_ADMIN_RECEIVED.type +
                                gson.toJson(iceCandidateDataContainer, IceCandidateDataContainer::class.java)
                        )
                    }
                }

                override fun onAddStream(mediaStream: MediaStream?) {
                }

                override fun onRemoveStream(mediaStream: MediaStream?) {
                }

                override fun onAddAudioTrack(audioTrack: AudioTrack?) {
                }

                override fun onAddVideoTrack(remoteVideoTrack: VideoTrack?) {
                }
            })
        streamManager.connectToAdminStream(adminPeerConnectionWorker)
    }

    /**
     * Clears the search state first, which stops the black-screen and no-face popups that check
     * it. It then sends DEA and tears down the pair connection.
     */
    override fun stopDialog() {
        messagingState.isSearchState = false
        sendToServer("DEA{}")
        streamManager.clearStreamAndClosePeerConnection()
    }

    /**
     * Sets the search state before asking the server for a new partner with NXT.
     */
    override fun beginNewDialog() {
        messagingState.isSearchState = true
        sendToServer("NXT{}")
    }

    /**
     * A pairId of -1 means "use the pair saved by prepareReport". For example, if prepareReport
     * saved 42 and the current pair is now 43, reportUser(-1) reports 42 without leaving 43, while
     * reportUser(43) also ends the dialog and searches again. The connected-users repository is
     * cleared in both cases.
     */
    override fun reportUser(pairId: Long) {
        var targetPairId = pairId
        if (pairId == -1L) {
            targetPairId = messagingState.reportedPairId
        }
        val reportData: MutableMap<String, Any> = LinkedHashMap()
        reportData["PairId"] = targetPairId
        sendToServer(
            "REU" + Gson().toJson(reportData)
        )
        if (messagingState.pairId == targetPairId) {
            ThreadUtils.runOnUiThread { runReportUser(this) }
        }
        ConnectedUsersRepository.INSTANCE.clear()
    }

    /**
     * Always compresses to 160 pixels, not bitmapSize. The result is sent as PPI for the given
     * pairId.
     */
    override fun sendInterlocutorBitmapToServer(interlocutorBitmap: Bitmap, pairId: Long) {
        val interlocutorBitmapAfterProcess = BitmapUtils.compressBitmapByDefaultQualityAndPackToBase64(interlocutorBitmap, 160)
        val responseData =
            InterlocutorVideoFrameResponseData(
                pairId,
                interlocutorBitmapAfterProcess
            )
        val jsonString = GsonBuilder().disableHtmlEscaping().create().toJson(
            responseData,
            InterlocutorVideoFrameResponseData::class.java
        )

        sendToServer(
            "PPI" + jsonString
        )
    }

    /**
     * Adds the model only to the users list, without the block id string.
     */
    override fun addCurrentUserBitmapToReportedStack(lastCaptured: Bitmap) {
        val connectedUserModel = ReportedUserModel()
        connectedUserModel.isSelected = false
        connectedUserModel.bitmap = lastCaptured
        connectedUserModel.pairId = (messagingState.pairId)
        ConnectedUsersRepository.INSTANCE.addUser(connectedUserModel)
    }

    /**
     * Adds one model to both the users list and the connected-users list, together with the
     * partner's blockIdString.
     */
    override fun replaceLastReported(lastCaptured: Bitmap) {
        val connectedUserModel = ReportedUserModel()
        connectedUserModel.bitmap = lastCaptured
        connectedUserModel.isSelected = false
        connectedUserModel.pairId = (messagingState.pairId)
        connectedUserModel.userdIdHashString =
            (interlocutor.blockIdString)
        ConnectedUsersRepository.INSTANCE.addUser(connectedUserModel)
        ConnectedUsersRepository.INSTANCE.addConnectedUser(connectedUserModel)
    }

    /**
     * The bitmap may be null. The pairId comes from the argument, not from the current pair.
     */
    override fun addBitmapToConnectedUsersStack(lastCaptured: Bitmap?, pairId: Long) {
        val connectedUserModel = ReportedUserModel()
        connectedUserModel.isSelected = false
        connectedUserModel.bitmap = lastCaptured
        connectedUserModel.pairId = (pairId)
        connectedUserModel.userdIdHashString =
            (interlocutor.blockIdString)
        ConnectedUsersRepository.INSTANCE.addConnectedUser(connectedUserModel)
    }

    /**
     * Moves to the UI thread, where runScreenshotPrepared compresses the frame and, if enabled,
     * runs face detection.
     */
    override fun screenshotPrepared(screenshot: Bitmap, data: RequestedVideoFrameData) {
        ThreadUtils.runOnUiThread { runScreenshotPrepared(this, screenshot, data) }
    }

    /**
     * The score is the byte length of the compressed frame, so frames that compress smaller score
     * lower. For example, with pictureThreshold 2000 and connectionLimit 3, three frames in a row
     * under 2000 bytes raise the popup, and any frame of 2000 bytes or more resets the run to
     * zero.
     */
    override fun screenshotForBlackScreenPassPrepared(screenshot: Bitmap) {
        val scoreBytes = BitmapUtils.compressBitmapByDefaultQualityToByteArray(
            screenshot,
            GlobalConstants.videochat.blackScreenPassBitmapSize
        )
        val score = scoreBytes.size
        val bitmap = BitmapUtils.cropBitmap(screenshot)

        if (score < userActivityFrameModel.pictureThreshold) {
            userActivityFrameModel.currentConnectionStep = userActivityFrameModel.currentConnectionStep + 1

            //popup is shown once enough low-score frames in a row were collected
            if (userActivityFrameModel.currentConnectionStep >= userActivityFrameModel.connectionLimit) {
                //init model
                val areYouThereModel = AreYouThereModel()
                areYouThereModel.bitmap = bitmap
                areYouThereModel.timeStep = userActivityFrameModel.currentTime
                areYouThereModel.score = score
                areYouThereModel.isCheckMotionEnabled = userActivityFrameModel.checkMotionEnabled

                //save showing popup state and currentTime
                saveShowAreYouThereState(areYouThereModel.timeStep, bitmap)

                //check if it searching state even after all intermediate methods
                if (!messagingState.isSearchState) {
                    clearShowAreYouThereState()
                    return
                } else {
                    output.onShowPopupWithBlackScreen(
                        areYouThereModel,
                        userActivityFrameModel
                    )
                }

                //reset steps
                userActivityFrameModel.currentConnectionStep = 0

                //increment time before next session
                userActivityFrameModel.currentTime = userActivityFrameModel.currentTime + userActivityFrameModel.stepTimer

                //if we reach limit maxTimeLimit
                if (userActivityFrameModel.currentTime > userActivityFrameModel.maxTimeLimit) {
                    userActivityFrameModel.currentTime = userActivityFrameModel.maxTimeLimit
                }
            }
        } else {
            //reset steps
            userActivityFrameModel.currentConnectionStep = 0
        }
    }

    /**
     * Zero time and an empty image are written as the stored popup state.
     */
    override fun clearShowAreYouThereState() {
        sharedPreferencesManager.storeAreYouThereStateTime(0)
        sharedPreferencesManager.storeAreYouThereStateBase64Image("")
    }

    override fun updateLastCaptured(lastCaptured: Bitmap) {
        lastCapturedBitmap = lastCaptured
    }

    /**
     * Records the wall-clock time in milliseconds and the current adminTimer.
     * restoreAdminCurrentTime reads both back.
     */
    private fun saveCurrentShowAreYouTherePopupTime() {
        val currentTime = System.currentTimeMillis()
        sharedPreferencesManager.storeAreYouThereResetTime(currentTime)
        sharedPreferencesManager.storeAreYouThereAdminTimer(userActivityFrameModel.adminTimer)
    }

    /**
     * Computes the whole seconds elapsed since the last admin popup; the integer division turns
     * 1999 ms into 1 s. Within resetExpirationTime, the stored timer is adopted only if it is
     * larger. For example, with an expiration of 300 s, 100 s elapsed and a stored 40 against a
     * current 20, the timer becomes 40; after 400 s the current value is kept.
     */
    private fun restoreAdminCurrentTime() {
        val previousResetTime = sharedPreferencesManager.fetchAreYouThereResetTime()
        val date1 = Date(previousResetTime)
        val currentTime = Date()
        val difference = currentTime.time - date1.time

        val delay = difference / (1000) // get delay in seconds

        if (delay < userActivityFrameModel.resetExpirationTime) {
            val adminTimer =
                sharedPreferencesManager.fetchAreYouThereAdminTimer(userActivityFrameModel.adminTimer)

            if (adminTimer > userActivityFrameModel.adminTimer) {
                userActivityFrameModel.adminTimer = adminTimer
            }
        }
    }

    /**
     * Persists the popup's timer step and the frame as base64. clearShowAreYouThereState removes
     * both.
     */
    private fun saveShowAreYouThereState(timeStep: Int, localImage: Bitmap) {
        sharedPreferencesManager.storeAreYouThereStateTime(timeStep)

        val base64String = BitmapUtils.bitmapToBase64(localImage)
        sharedPreferencesManager.storeAreYouThereStateBase64Image(base64String)
    }


    /**
     * The !! assertion throws a NullPointerException when the payload parses to null. Otherwise
     * the UI is asked for a screenshot, which comes back through screenshotPrepared.
     */
    private fun videoFrameRequested(data: String) {
        val requestedVideoFrameData =
            Gson().fromJson(
                data,
                RequestedVideoFrameData::class.java
            )
        output.onRequireScreenshot(requestedVideoFrameData!!)
    }

    /**
     * Rebuilds the camera list on the shared extraUserData and sends it as UED. The type is 2 for
     * front-facing cameras and 1 for others, and a camera is active when its name equals
     * streamManager.deviceName. The "-1" fallback keeps real device names from matching when no
     * device is set. Without an enumerator, videoDevices keeps its previous value.
     */
    private fun sendUED() {
        val extraUserDataContainer =
            ExtraUserDataContainer()
        extraUserDataContainer.extraUserData = VideoChatUser.videoChatData.extraUserData
        val cameraEnumerator = streamManager.cameraEnumerator
        if (cameraEnumerator != null) {
            val deviceNames = cameraEnumerator.deviceNames

            val cameraDevices: MutableList<ExtraUserData.CameraDevices> =
                ArrayList()

            val streamDeviceName = streamManager.deviceName ?: "-1"
            deviceNames.forEach {
                val isActive = it == streamDeviceName
                val isFront = cameraEnumerator.isFrontFacing(it)
                val type = if (isFront) 2 else 1
                cameraDevices.add(
                    ExtraUserData.CameraDevices(it, type, isActive)
                )
            }

            extraUserDataContainer.extraUserData.videoDevices = cameraDevices
        }

        val data = Gson().toJson(extraUserDataContainer, ExtraUserDataContainer::class.java)
        sendToServer("UED" + data)
    }

    /**
     * The word-list URL comes from remote config. The time zone offset header is added only when
     * the URL contains "sessions/", and LoadRegularsCallback handles the result.
     */
    private fun loadRegulars() {
        val currentUrl = FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.badWordsURLv2
        val request = Request.Builder().url(currentUrl)

        if (currentUrl.contains("sessions/")
        ) {
            request.header(GlobalConstants.httpHeaders.zOffset, Calendar.getInstance().timeZoneOffset.toString())
        }

        explicitWordsManager.enqueue2(request.build(), LoadRegularsCallback)
    }

    /**
     * Uses picWidth from the login ticket when it is present. Otherwise bitmapSize keeps its
     * current value.
     */
    private fun updatePropertiesFromTicketData() {
        VideoChatUser.videoChatData.loginTicketData?.picWidth?.let {
            bitmapSize = it.toInt()
        }
    }

    /**
     * Bits 11 and 12 of auxId set the VPN and geolocation requirements. The callback fires only
     * when a check is needed and has not yet fired, and the model is reset afterwards in every
     * case.
     */
    private fun checkAuxId() {
        VideoChatUser.videoChatData.loginTicketData?.auxId?.let {
            val auxId = it.toInt()
            videochatUserRequireFieldsModel.isRequireCheckVPN = BitUtils.getBit(auxId, 11)
            videochatUserRequireFieldsModel.isRequireCheckGeoLocation = BitUtils.getBit(auxId, 12)
            if (videochatUserRequireFieldsModel.isNeedCheck && !checkAuxIdOnce) {
                output.onVideochatUserRequireFieldsModel(videochatUserRequireFieldsModel)
                checkAuxIdOnce = true
            }
            videochatUserRequireFieldsModel.reset()
        }
    }

    /**
     * The ticket-derived settings are read before connecting. The state and delegate are attached
     * before reconnectTo, so the first messages are routed to this class. Any stored lobby ban
     * data is then deleted.
     */
    override fun connectToChatServer(url: String) {
        updatePropertiesFromTicketData()
        checkAuxId()
        messagingWebSocketWorker?.attachMessaging(messagingState)
        messagingWebSocketWorker?.setupMessagingDelegate(this)
        messagingWebSocketWorker?.reconnectTo(url)
        sharedPreferencesManager.deleteRecordFor(sharedPreferencesManager.lobbyBanDataStringKey)
    }

    /**
     * The order matters. Parameters come first, then the WebSocket worker that connectToChatServer
     * needs, then the local stream, billing and the explicit-word list.
     */
    override fun setupInitialVideochat() {
        setupInitialParameters()
        setupWebsocketLibrary()
        setupLocalVideoStream()
        setupInAppBilling()
        loadRegulars()
    }

    /**
     * The handler forwards the created local track and permission requests to output.
     */
    override fun setupLocalVideoStream() {
        streamManager.createLocalVideoStream(context, object : StreamManager.LocalRendererHandler{
            override fun onVideoTrackCreated(videoTrack: VideoTrack) {
                output.onVideoTrackCreated(videoTrack)
            }

            override fun onRequirePermissions() {
                output.onRequirePermissions()
            }
        }, false)
    }

    /**
     * A stored country code is registered with CountriesDataSource and becomes both the filter and
     * a search country. Without one, the default CountryModel is reported to output. The stored
     * sex position sets sexModel and the gender sent to the server.
     */
    override fun setupInitialParameters() {

        val storedVideoChatCountryCode = sharedPreferencesManager.fetchVideochatCountryCode()
        translationStateModel.requireTranslateMessages = sharedPreferencesManager.fetchIsTranslateMessagesInVideochat()
        translationStateModel.translateFrom = sharedPreferencesManager.fetchAppLanguageString(LocaleManager.currentLocale(context).language)
        if (storedVideoChatCountryCode != null) {
            CountriesDataSource.findCountryCodeAndAddIfNotFound(
                storedVideoChatCountryCode,
                context
            )
            defaultSelectedCountryModel = CountriesDataSource.countryInfoByCountryCode(
                storedVideoChatCountryCode,
                context
            )
            CountriesDataSource.addSearchVideochatCountryCode(
                storedVideoChatCountryCode,
                context
            )
        }
        output.onSetupCountry(defaultSelectedCountryModel)
        output.onSetupTranslation(translationStateModel)

        val savedSex = sharedPreferencesManager.fetchVideochatSelectedSexPosition()

        sexModel = VideoChatSex.init(savedSex)
        VideoChatUser.videoChatData.extraUserData.gender = sexModel.serverType
        output.onSetupSex(sexModel)
    }

    /**
     * Saves the current pair so that reportUser(-1) can target it after the dialog has moved on.
     */
    override fun prepareReport() {
        messagingState.setReportedPairId(messagingState.pairId)
    }

    override fun resumeLocalStream() {
        streamManager.refreshStream(context)
    }

    /**
     * An offline fetch reads the cache, and any other fetch forces an update. The callback
     * replaces config as a whole and applies it to the login worker.
     */
    override fun updateRemoteConfig(isOfflineFetch: Boolean, sharedPreferencesManager: SharedPreferencesManager) {
        val type =
            if (isOfflineFetch) FirebaseFetchType.CACHE else FirebaseFetchType.FORCE_UPDATE
        FirebaseRemoteConfigService.fetchConfig(object : FirebaseRemoteConfigService.Handler {
            override fun onFetched(firebaseRemoteConfigModel: FirebaseConfigModel) {
                config = firebaseRemoteConfigModel
                applyConfig()
            }
        }, sharedPreferencesManager, type)
    }

    /**
     * The relogin delay restarts at the first configured timeout, so webSocketTimeouts needs at
     * least one entry.
     */
    private fun applyConfig() {
        lobbyLoginWorker.useOkHttp = config.videochatFeaturesModel.useOkHttpClient
        lobbyLoginWorker.errorTimeOuts = config.reconnectionModel.webSocketTimeouts
        lobbyLoginWorker.currentReloginTime = (
            lobbyLoginWorker.errorTimeOuts[0]
        )
    }

    override fun relogin() {
        lobbyLoginWorker.relogin()
    }

    /**
     * Relogs only when a worker exists, the lobby is not logged in and no reconnect is in
     * progress. This keeps relogins from stacking.
     */
    override fun attemptRelogin() {
        if (messagingWebSocketWorker != null && !messagingState.isLoggedInToLobby && !messagingState.isInReconnectingState) {
            relogin()
        }
    }

    override fun onOnline(onlineCount: Long, status: OnlineStatus) {
        output.onOnline(onlineCount)
    }

    /**
     * Sets the connected flag first, even when the login data is missing. Registration and login
     * maps are merged; on duplicate keys the login value wins, because Map.plus takes the right
     * side. PicWidth and PicHeight are removed before the send, and the shared extra and dialog
     * data are refreshed and embedded as JSON strings.
     */
    override fun onConnected() {
        messagingState.setConnectedToChatServer(true)
        val loginData = VideoChatUser.videoChatData.originalLoginTickedData
        if (loginData != null) {
            val registrationData = VideoChatUser.videoChatData.originalRegistrationWithClientData
            if (registrationData != null) {
                val filledData = (registrationData + loginData).toMutableMap()
                filledData.remove("PicWidth")
                filledData.remove("PicHeight")

                VideoChatUser.videoChatData.extraUserData.versionCode = 605082
                VideoChatUser.videoChatData.extraUserData.installer =
                    context.packageManager.getInstallerPackageName(context.packageName)
                // 1 is sent when AppGlobals.isReady is true, 0 otherwise.
                VideoChatUser.videoChatData.extraUserData.inBackground =
                    if (AppGlobals.isReady) 1 else 0
                VideoChatUser.videoChatData.extraUserData.packageName = context.packageName

                VideoChatUser.videoChatData.extraUserData.language =
                    LocaleManager.fetchCurrentSystemLanguage(context)
                VideoChatUser.videoChatData.extraUserData.chatLanguage =
                    LocaleManager.fetchSelectedLanguage(context)
                VideoChatUser.videoChatData.extraUserData.deviceInfo =
                    DeviceInfoUtils().deviceInfo
                VideoChatUser.videoChatData.extraUserData.tz = Calendar.getInstance().timeZoneOffset //update tz
                VideoChatUser.videoChatData.dialogData.translate =
                    translationStateModel.requireTranslateMessages

                VideoChatUser.videoChatData.dialogData.language = translationStateModel.translateFrom

                val extraData =
                    Gson().toJson(VideoChatUser.videoChatData.extraUserData, ExtraUserData::class.java)
                val dialogData = Gson().toJson(
                    VideoChatUser.videoChatData.dialogData,
                    DialogData::class.java
                )
                filledData["DialogData"] = dialogData
                filledData["ExtraUserData"] = extraData
                // The merged map is serialized without HTML escaping and prefixed with LOG. It is
                // then written directly to the worker instead of going through sendToServer.
                val dataBytes = "LOG" + JsonDecoder.decodeWithoutHTMLEscaping(filledData)

                messagingWebSocketWorker?.send(dataBytes)

                // Resolves the user's country from the ticket. It becomes the videochat filter
                // only if no country was stored before, and then the UI is told.
                val countryCode = VideoChatUser.videoChatData.loginTicketData?.countryCode
                VideoChatUser.videoChatData.userCountry =
                    if (countryCode != null) {
                        CountriesDataSource.countryInfoByCountryCode(
                            countryCode,
                            context
                        )
                    } else {
                        null
                    }

                val userCountry = VideoChatUser.videoChatData.userCountry
                if (userCountry != null) {
                    CountriesDataSource.addLobbyCountryCode(
                        userCountry.code,
                        context
                    )
                    if (sharedPreferencesManager.fetchVideochatCountryCode() == null) {
                        sharedPreferencesManager.storeVideochatCountryCode(userCountry.code)
                        output.onSetupCountry(userCountry)
                    }
                }
                // Dialog data and extra user data follow the login packet, in that order.
                updateDialogData()
                sendUED()
            }
        }
    }

    /**
     * Tells the UI the connection closed and then relogs immediately.
     */
    override fun onConnectionAborted() {
        output.onUserLoginClosed(socialLoginSate)
        relogin()
    }

    override fun onRequireSocialLogin() {
        output.onRequireSocialLogin()
    }

    /**
     * Moves every raw packet to the UI thread, where runOnMessage parses and routes it.
     */
    override fun onMessage(msg: String) {
        ThreadUtils.runOnUiThread { runOnMessage(this, msg) }
    }

    /**
     * When ban data is present, it is stored as JSON without HTML escaping before the UI is told.
     */
    override fun onUserLoginSuccessWith(banModel: BanModel) {
        if (banModel.banData != null) {
            val gsonConverter: Gson = GsonBuilder().disableHtmlEscaping().create()
            val json: String = gsonConverter.toJson(banModel.banData, BanData::class.java)
            sharedPreferencesManager.storeBanDataString(json.toString())
        }
        output.onUserLoginSuccessWith(banModel)
    }

    override fun onUserLoginSuccessWithUpdateView() {
        output.onUserLoginSuccessWithUpdateView()
    }

    override fun onUserLoginFailed(msg: String, socialLoginState: SocialLoginState) {
        output.onUserLoginFailed(msg, socialLoginState)
    }

    /**
     * Billing is connected only when the helper is not already connected. purchaseHandler receives
     * the callbacks.
     */
    private fun setupInAppBilling() {
        if (!inAppBillingApi.billingHelper.isConnected) {
            inAppBillingApi.initInAppBillingConnection(context, purchaseHandler)
        }
    }

    /**
     * Reports the error as a login failure and then relogs.
     */
    override fun onServerError(errorMessage: String) {
        output.onUserLoginFailed(errorMessage, socialLoginSate)
        relogin()
    }

    override fun performLobbyLogin() {
        lobbyLoginWorker.performLobbyLogin()
    }

    override fun currentBan(): BanModel? {
        return banModel
    }

    /**
     * Kotlin's toString on a null banID yields the text "null", which is then passed as the ban
     * id.
     */
    override fun purchaseUnban(activity: Activity, localBan: BanModel) {
        val banId = localBan.banData?.banID
        inAppBillingApi.purchaseUnban(activity, banId.toString(), purchaseHandler)
    }

    /**
     * ITEM_ALREADY_OWNED first asks the billing API to consume again. USER_CANCELED is logged as a
     * cancel, and every other result is logged as a failure, including a null result and
     * ITEM_ALREADY_OWNED.
     */
    private val purchaseHandler: InAppBillingApiInterface = object : InAppBillingApiInterface {
        override fun onPurchaseFailed(error: String, result: BillingResult?) {
            if (result != null && result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
            ) {
                inAppBillingApi.consumeInventoryIfNeedAgain()
            }
            if(result != null &&  result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                FirebaseAnalitycsUtils.cancelPurchase(context)
            }else{
                FirebaseAnalitycsUtils.failPurchase(context)
            }
        }

        override fun onPurchasePending(result: Purchase) {
            FirebaseAnalitycsUtils.pendingPurchase(context)
        }

        override fun onUnbanPurchased(purchase: Purchase) {
            purchase.accountIdentifiers?.obfuscatedAccountId?.let { obfuscatedId ->
                val purchaseData: MutableMap<String, String?> =
                    LinkedHashMap()
                purchaseData["receipt"] = purchase.originalJson
                purchaseData["signature"] = purchase.signature
                purchaseData["transaction_id"] = purchase.orderId
                purchaseData["ban_id"] = obfuscatedId

                unbanManager.sendUnbanRequest(purchaseData, PurchaseUnbanCallback(presenter, this@VideoChatInteractor, purchase))
            }
        }
    }

    /**
     * Tears down the streams and peer connection, then disconnects the socket if a worker exists.
     */
    override fun logout() {
        streamManager.forceClearStreamAndClosePeerConnection()
        messagingWebSocketWorker?.let {
            it.disconnect()
        }
    }

    /**
     * The lint check is suppressed, so the caller must already hold location permission. Only the
     * last known location is used, and a null location or a finishing activity ends the check. The
     * listener is bound to the activity, so Play services removes it when the activity stops.
     */
    @SuppressLint("MissingPermission")
    override fun checkGeoLocationWithRelogin(activity: Activity) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        fusedLocationClient.lastLocation
            .addOnSuccessListener(activity) { location: Location? ->
                if (location != null && !activity.isFinishing) {
                    CheckGeoLocationWithReloginCallback(activity, this)(location)
                }
            }
    }

    /**
     * Telephony counts as available exactly when simCountryIso is non-null. In that case the
     * profile country is updated from the SIM, and the method returns whether that happened.
     */
    override fun checkSimCountryAndRelogin(): Boolean {
        val simCountryCode = userPhoneState.simCountryIso

        val isTelephonyAvailable = simCountryCode != null

        if (isTelephonyAvailable) {
            reloginWithSimCountry()
        }

        return isTelephonyAvailable
    }

    /**
     * Loads an image from the configured VPN URL, with the current epoch milliseconds as a query
     * value so each request is distinct. submit(1, 1) starts the load without a view. The listener
     * acts only when result is false: vpn becomes 1 when isLoaded is true, and the geolocation
     * requirement is then pushed to output.
     */
    override fun checkVPNStatus(activityContext: Activity) {
        if(activityContext.isValidGlideContext()){
            val baseUrl =  FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.vpnURL
            val url = baseUrl + "/images/background.png?t=${Date().time}"
            // shared auto-locked request options, created once
            val requestBuilder = Glide.with(activityContext).asDrawable()
                    .apply(RequestOptions.noTransformation())
                    .load(url)
                    .listener(ImageLoadListener(object : CompletionListener{
                        override fun complete(isLoaded: Boolean, result: Boolean) {
                            if(!result){
                                updateVpnValue(if (isLoaded) 1 else 0)
                                if(isLoaded){
                                    videochatUserRequireFieldsModel.isRequireCheckGeoLocation = true
                                    output.onVideochatUserRequireFieldsModel(videochatUserRequireFieldsModel)
                                }
                            }
                        }
                    }))


            requestBuilder
                    .submit(1, 1)
        }
    }

    /**
     * Credentials are applied only when both user and password are present. The refresh timer
     * starts in either case.
     */
    private fun turnServerCredentials(data: String) {
        val turnCredentials = Gson().fromJson(data, TurnCredentials::class.java)
        if (turnCredentials.user != null && turnCredentials.password != null) {
            WebRTCSignalingConfiguration.setupCredentials(
                turnCredentials.user,
                turnCredentials.password
            )
        }
        startRefreshCredentialsTimer()
    }

    /**
     * Schedules one GTC request on the main looper after 3,000,000 ms; postDelayed takes
     * milliseconds. Each credentials packet schedules one more request, and none are cancelled.
     */
    private fun startRefreshCredentialsTimer() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ runStartRefreshCredentialsTimer(this) }, 3000000L)
    }

    /**
     * The SIM country is upper-cased with the default locale before the profile update.
     */
    private fun reloginWithSimCountry() {
        userPhoneState.simCountryIso?.let {
            updateProfileWithCountry(it.uppercase(Locale.getDefault()))
        }
    }

    override fun updateVolume() {
        streamManager.updateVolume()
    }

    /**
     * Appends first and then trims. For example, with a cap of 3, adding a fourth image drops the
     * oldest.
     */
    override fun addBitmapToReportedImages(bitmap: Bitmap) {
        val base64 = BitmapUtils.bitmapWithDefaultQualityToBase64(bitmap)
        reportedImages.add(base64)
        if (reportedImages.size > GlobalConstants.videochat.reportBitmapStackCount) {
            reportedImages.removeAt(0)
        }
    }

    override fun reportedImagesCleanup() {
        reportedImages.clear()
    }

    /**
     * The video source is stopped only when one exists. The streams are cleared in every case.
     */
    override fun pauseLocalStream() {
        if(streamManager.localVideoSource != null){
            streamManager.setVideoSourceStopped(true)
        }
        streamManager.clearAll(messagingState)
    }

    override fun disposeStreamManager() {
        streamManager.dispose()
    }

    /**
     * Persists the sex, updates the gender field and sends the extra user data.
     */
    private fun applySex() {
        sharedPreferencesManager.storeVideoChatSex(sexModel)
        VideoChatUser.videoChatData.extraUserData.gender = sexModel.serverType
        sendUED()
    }

    override fun streamManager(): StreamManager {
        return streamManager
    }

    override fun clearStreamAndClosePeerConnection() {
        streamManager.clearStreamAndClosePeerConnection()
    }

    /**
     * When neither side wants translation, the message is marked with translationState 3, sent as
     * it is, and the adapter is refreshed. Otherwise it is translated from the own language to the
     * partner's language, and TranslationHandler receives the result.
     */
    override fun translateAndSend(data: ChatMessageModel) {
        //disabled
        if (!translationStateModel.requireTranslateMessages && !translationStateModel.requireTranslateMessagesFromOtherSide) {
            data.translationState = 3
            send(data.messageText)
            output.onNotifyChatAdapter(data.idMessage)
            return
        }

        val translateFrom = translationStateModel.translateFrom
        val translateTo = translationStateModel.translateTo

        translationWorker.translate(
            data.messageText,
            translateFrom,
            translateTo,
            TranslationHandler(data, this)
        )
    }

    /**
     * Moves to the next sex value, persists and sends it, then updates the UI.
     */
    override fun changeSex() {
        sexModel = VideoChatSex.nextSexFor(sexModel)
        applySex()
        output.onSetupSex(sexModel)
    }

    override fun changeStateDialog(isDialogOpened: Boolean) {
        messagingState.setDialogOpened(isDialogOpened)
    }

    /**
     * Explicit text first sends an extra SUT packet. The CHT message is still sent afterwards,
     * addressed to the current pair.
     */
    override fun send(text: String) {
        if (ExplicitWordsDataSource.INSTANCE.isExplicitText(text)) {
            sendToServer("SUT{}")
        }

        val messageData = MessageData(text, messagingState.pairId)
        val messageString = GsonBuilder().disableHtmlEscaping().create().toJson(messageData, MessageData::class.java)
        sendToServer(
            "CHT" + messageString
        )
    }

    override fun userActivityFrameModelUpdate(settings: Array<Int>) {
        userActivityFrameModel.update(settings)
    }

    /**
     * The code is stored upper-cased with the English locale before the filter is sent.
     */
    override fun updateCountryFilter(countryModel: CountryModel) {
        val code: String
        defaultSelectedCountryModel = countryModel
        code = countryModel.code
        sharedPreferencesManager.storeVideochatCountryCode(code.uppercase(Locale.ENGLISH))
        applyCountryFilter()
    }

    /**
     * Recomputes the background flag from AppGlobals.isReady and resends the extra user data.
     */
    override fun updateBackgroundState() {
        VideoChatUser.videoChatData.extraUserData.inBackground =
            if (AppGlobals.isReady) 1 else 0
        sendUED()
    }

    /**
     * Refreshes the selected chat language and resends the extra user data.
     */
    override fun updateChatLanguage() {
        VideoChatUser.videoChatData.extraUserData.chatLanguage =
            LocaleManager.fetchSelectedLanguage(context)
        sendUED()
    }

    /**
     * Kotlin's uppercase() without arguments is locale-invariant. For example, the code "de" is
     * sent as FIL{"Country":"DE"}.
     */
    private fun applyCountryFilter() {
        val jsonNode: MutableMap<String, String> =
            LinkedHashMap()
        jsonNode["Country"] = defaultSelectedCountryModel.code.uppercase()
        val jsonString = Gson().toJson(jsonNode)
        val messageData = "FIL" + jsonString
        sendToServer(messageData)
    }

    /**
     * Stores the new preview first, so the UDD packet carries it.
     */
    override fun updatePreviewFrameAndSend(frameBitmap: Bitmap) {
        updatePreviewFrame(frameBitmap)
        updateDialogData()
    }

    /**
     * UED is sent right away and again once the switch finishes, so the active-camera flag follows
     * the new device. Success and error both reach the UI on the UI thread, together with the
     * mirror state.
     */
    override fun switchCamera() {
        streamManager.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(isFrontCamera: Boolean) {
                sendUED()
                ThreadUtils.runOnUiThread { output.onSwitchCamera(streamManager.isMirroredCamera, null) }
            }

            override fun onCameraSwitchError(errorDescription: String?) {
                ThreadUtils.runOnUiThread { output.onSwitchCamera(streamManager.isMirroredCamera, errorDescription) }
            }
        })
        sendUED()
    }

    /**
     * The frame is scaled to at most previewBitmapSize and flipped when the camera is mirrored.
     * The preview is stored in the shared dialog data and goes out only with the next
     * updateDialogData.
     */
    override fun updatePreviewFrame(frameBitmap: Bitmap) {
        val bitmap = BitmapUtils
                .scaleBitmapWithMaxResolution(
                        frameBitmap,
                        GlobalConstants.videochat.previewBitmapSize
                )

        val resultBitmap = if (streamManager.isMirroredCamera){
            BitmapUtils.createFlippedBitmap(bitmap, true, false)
        }else{
            bitmap
        }

        VideoChatUser.videoChatData.dialogData.preview =
            BitmapUtils.bitmapWithDefaultQualityToBase64Preview(resultBitmap)
    }

    /**
     * Stores the VPN result in the extra user data and sends it.
     */
    fun updateVpnValue(isLoaded: Int) {
        VideoChatUser.videoChatData.extraUserData.vpn = isLoaded
        sendUED()
    }

    /**
     * The flag is applied to the state model, the shared dialog data and preferences, then sent
     * with UDD.
     */
    override fun setupTranslateMessages(translateMessages: Boolean) {
        translationStateModel.requireTranslateMessages = translateMessages
        VideoChatUser.videoChatData.dialogData.translate =
            translationStateModel.requireTranslateMessages
        sharedPreferencesManager.storeIsTranslateMessagesInVideochat(translationStateModel.requireTranslateMessages)
        updateDialogData()
    }

    override fun hideVolume() {
        streamManager.hideVolume()
    }

    /**
     * Asks the UI for a frame. The frame comes back through screenshotForBlackScreenPassPrepared.
     */
    private fun checkNextFrame() {
        output.onRequireScreenshotForBlackScreenPass()
    }

    /**
     * The order matters. Admin connections and the previous pair connection are closed first, and
     * the disable flag is reset before runBeginDialog may set it from blackFrame. The observers
     * are in place before the peer connection is created. The partner's translation flag stays off
     * until their DialogData arrives.
     */
    private fun prepareNewWebRtcConnection() {
        streamManager.clearAdminPeerConnections()
        closeCurrentPeerConnection()
        streamManager.isDisableRemoteUserAudioAndVideo = false
        createNewPeerConnectionObserver()
        streamManager.createSDPObserver(
            config.bitrateModel.isLimitBandwidth, messagingState,
            object : StreamManager.Handler {
                // Each locally generated SDP is sent to the partner through the server as WRD.
                override fun localSdpGenerated(sdpStringWithType: String) {
                    sendToServer("WRD" + sdpStringWithType)
                }
            }
        )

        if (streamManager.localMediaStream == null) {
            setupLocalVideoStream()
        }
        streamManager.createNewPeerConnection(false)
        translationStateModel.requireTranslateMessagesFromOtherSide = false
    }

    private fun closeCurrentPeerConnection() {
        streamManager.clearStreamAndClosePeerConnection()
        output.onPeerConnectionClose()
    }

    /**
     * Installs a fresh observer whose ICE candidates carry messagingState.pairId as read at the
     * time each candidate is sent.
     */
    private fun createNewPeerConnectionObserver() {
        // clear and set pc observer
        if (streamManager.peerConnectionObserverWorker != null) {
            streamManager.peerConnectionObserverWorker = null
        }
        streamManager.peerConnectionObserverWorker = PeerConnectionObserverWorker(object :
            PeerConnectionObserverWorker.PCObserverHandlers {
            override fun onIceCandidate(iceCandidate: IceCandidate?) {
                if (iceCandidate != null) {
                    val gson = GsonBuilder().disableHtmlEscaping().create()
                    val iceCandidateData = IceCandidateData(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp)

                    val iceCandidateDataContainer = IceCandidateDataContainer(iceCandidateData, messagingState.pairId)
                    sendToServer(
                        "ICE" + gson.toJson(iceCandidateDataContainer, IceCandidateDataContainer::class.java)
                    )
                }
            }

            override fun onAddStream(mediaStream: MediaStream?) {
                //do nothing
            }

            override fun onRemoveStream(mediaStream: MediaStream?) {
                if (mediaStream != null) {
                    output.onRemoveStream(mediaStream)
                }
            }

            // Re-applying the disable flag here means a track that arrives after blackFrame was
            // set is still switched off.
            override fun onAddAudioTrack(audioTrack: AudioTrack?) {
                streamManager.currentRemoteAudioTrack = audioTrack
                maybeDisableVideoRenderer()
            }

            override fun onAddVideoTrack(remoteVideoTrack: VideoTrack?) {
                streamManager.currentRemoteVideoTrack = remoteVideoTrack
                maybeDisableVideoRenderer()
                output.onVideoTrackAdded(remoteVideoTrack)
            }

        })
    }

    /**
     * Refreshes volume, then disables both remote tracks when the dialog was flagged to hide the
     * remote user.
     */
    private fun maybeDisableVideoRenderer() {
        streamManager.updateVolume()

        if (streamManager.isDisableRemoteUserAudioAndVideo) {
            streamManager.currentRemoteAudioTrack?.setEnabled(false)
            streamManager.currentRemoteVideoTrack?.setEnabled(false)
        }
    }

    /**
     * Acts only when isNoFace is true and the user is searching. When the server sent a picture,
     * the popup is shown with it immediately. Otherwise a screenshot is requested and
     * runScreenshotForAdminAreYouTherePrepared finishes with the same steps. The admin timer grows
     * by stepAdminTimer up to maxAdminTimeLimit; for example, 30 with a step of 30 and a maximum
     * of 60 gives 60 and then stays at 60.
     */
    private fun noFaceDataReceived(data: String) {
        val noFaceDataContainer =
            Gson().fromJson(data, NoFaceDataContainer::class.java)
        val noFaceData = noFaceDataContainer?.data
        if (noFaceData != null && noFaceData.isNoFace == true) {
            var bitmap: Bitmap? = null
            //get Face bitmap
            noFaceData.noFaceBase64Picture?.let {
                bitmap =
                    BitmapUtils.base64ToBitmap(it)
            }

            if (messagingState.isSearchState) {
                //restore admin timer
                restoreAdminCurrentTime()

                val areYouThereModel = AreYouThereModel()
                areYouThereModel.timeStep = userActivityFrameModel.adminTimer
                areYouThereModel.score = 0
                areYouThereModel.isCheckMotionEnabled = false
                val faceBitmap = bitmap
                if (faceBitmap != null) {
                    areYouThereModel.bitmap = faceBitmap
                    //save showing popup state and currentTime
                    saveShowAreYouThereState(areYouThereModel.timeStep, faceBitmap)
                    output.onShowPopupWithBlackScreen(
                        areYouThereModel,
                        userActivityFrameModel
                    )

                    //increment time before next session
                    userActivityFrameModel.adminTimer = userActivityFrameModel.adminTimer + userActivityFrameModel.stepAdminTimer

                    //if we reach max limit maxAdminTimeLimit
                    if (userActivityFrameModel.adminTimer > userActivityFrameModel.maxAdminTimeLimit) {
                        userActivityFrameModel.adminTimer =
                            userActivityFrameModel.maxAdminTimeLimit
                    }
                    saveCurrentShowAreYouTherePopupTime()
                } else {
                    output.onRequestScreenshotForAdmin(areYouThereModel)
                }
            }
        }
    }

    /**
     * Moves to the UI thread, where the admin popup is completed.
     */
    override fun screenshotForAdminAreYouTherePrepared(bitmap: Bitmap, areYouThereModel: AreYouThereModel) {
        ThreadUtils.runOnUiThread { runScreenshotForAdminAreYouTherePrepared(bitmap, areYouThereModel, this) }
    }

    /**
     * Each function receives the interactor explicitly. As members of the class's companion, they
     * can reach its private state.
     */
    companion object{
        /**
         * Closes the dialog flag and tells the UI, then restarts the black-screen check by asking
         * for a frame.
         */
        @JvmStatic fun runEndDialog(interactor: VideoChatInteractor) {
            interactor.messagingState.setDialogOpened(false)
            interactor.output.onEndDialog()
            interactor.checkNextFrame()
        }

        /**
         * A candidate is applied only when it belongs to the current pair and carries an sdpMid.
         * Any other candidate is dropped.
         */
        @JvmStatic fun runIceCandidateReceived(interactor: VideoChatInteractor, msg: String) {
            val iceCandidateDataContainer =
                Gson().fromJson(msg, IceCandidateDataContainer::class.java)
            val iceCandidateData = iceCandidateDataContainer.iceCandidateData
            if (interactor.messagingState.pairId == iceCandidateDataContainer.pairId && iceCandidateData != null) {
                val sdpMid = iceCandidateData.sdpMid
                val sdpMLineIndex = iceCandidateData.sdpMLineIndex
                val candidate = iceCandidateData.candidate
                val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidate)
                if (sdpMid != null) {
                    interactor.streamManager.peerConnection?.addIceCandidate(iceCandidate)

                }
            }
        }

        /**
         * Asks the server for fresh TURN credentials.
         */
        @JvmStatic fun runStartRefreshCredentialsTimer(interactor: VideoChatInteractor) {
            interactor.sendToServer("GTC{}")
        }

        /**
         * The TURN address is added and the old connection is replaced before pairId and the
         * dialog flags are set. Only the master side creates the offer; the other side waits for
         * the partner's description. blackFrame can only turn the disable flag on. The preview is
         * cleared before optional DialogData supplies a new one.
         */
        @JvmStatic fun runBeginDialog(interactor: VideoChatInteractor, msg: String) {
            val beginDialog = Gson().fromJson(msg, BeginDialog::class.java)
            WebRTCSignalingConfiguration.addTurnFromBeginDialog(beginDialog.turnAddress)
            interactor.prepareNewWebRtcConnection()

            interactor.messagingState.setPairId(beginDialog.pairId)
            interactor.messagingState.isSearchState = true
            interactor.messagingState.setDialogOpened(true)
            interactor.interlocutor.sex = beginDialog.gender
            if (beginDialog.isMaster) {
                interactor.streamManager.createOffer(interactor.messagingState)
            }

            interactor.output.onBeginDialog()

            interactor.connectedUserCountryModel = CountriesDataSource.countryInfoByCountryCode(beginDialog.country, interactor.context)

            if (beginDialog.blackFrame) {
                interactor.streamManager.isDisableRemoteUserAudioAndVideo = beginDialog.blackFrame
            }
            interactor.interlocutor.interlocutorPreviewFrame = null

            if (beginDialog.dialogData != null) {
                val dialogData = Gson().fromJson(beginDialog.dialogData, DialogData::class.java)
                interactor.setupInterlocutor(dialogData)
            }
        }

        /**
         * Any positive result is recorded to Crashlytics as a non-fatal exception. DOUBLE_USER_ID
         * goes to the UI as a server error, and NO_SOCIAL_DATA and BAD_DATA stop reconnects and
         * ask for social login. Every other value is treated as success, and remote config is then
         * force-fetched.
         */
        @JvmStatic fun runLogin(interactor: VideoChatInteractor, msg: String) {
            val loginResult = Gson().fromJson(msg, LoginResult::class.java)
            if (loginResult != null) {
                LocalAnalytics.addSocketLogs(msg)
            }

            val result: Int = loginResult.result

            if (result > 0) {
                FirebaseCrashlytics.getInstance().recordException(Exception("LGR with result:$result"))
            }

            if (result == ChatServerMessageError.DOUBLE_USER_ID.type) {
                interactor.output.onVideochatServerError(result.toString())
            } else if (result == ChatServerMessageError.NO_SOCIAL_DATA.type) {
                interactor.ignoreReconnect()
                interactor.output.onRequireSocialLogin()
            } else if (result == ChatServerMessageError.BAD_DATA.type) {
                interactor.ignoreReconnect()
                interactor.output.onRequireSocialLogin()
            } else {
                interactor.messagingState.setLoggedInToLobby(true)

                FirebaseAnalitycsUtils.updateRevenueByContryCode(interactor.selfUserCountry.code)
                interactor.updateRemoteConfig(false, interactor.sharedPreferencesManager)
                interactor.output.onLoginSuccess()
            }
        }

        /**
         * The message must have at least three characters. For example, CHT{"Text":"hi"} gives the
         * header CHT and the payload {"Text":"hi"}. The payload is decoded into a map for every
         * packet, though only some handlers read it, and packets with unknown headers are ignored.
         */
        @JvmStatic fun runOnMessage(interactor: VideoChatInteractor, msg: String) {
            // the first three characters are the message type, the rest is its payload
            val header = msg.substring(0, 3)
            val data: String = msg.substring(header.length)

            val map = JsonEncoder.encodeStringWithInts(data)

            when (header) {
                IncomingMessage.LOGIN_RECEIVED.type -> interactor.login(data)
                IncomingMessage.BEGIN_DIALOG.type -> interactor.beginDialog(data)
                IncomingMessage.END_DIALOG.type -> interactor.endDialog()
                IncomingMessage.ONLINE_USERS_COUNTER.type -> interactor.onlineUsersCounter(map)
                IncomingMessage.TURN_SERVER_CREDENTIALS.type -> interactor.turnServerCredentials(
                    data
                )

                IncomingMessage.USER_TEXT_MESSAGE.type -> interactor.userTextMessageReceived(data)
                IncomingMessage.TEXT_TRANSLATION_TOKEN.type -> interactor.textTranslationToken(map)
                IncomingMessage.ABUSE_REPORTED.type -> interactor.abuseReported()
                IncomingMessage.UPDATE_DIALOG_RECEIVED.type -> interactor.updateDialogDataReceived(
                    data
                )

                IncomingMessage.VIDEO_FRAME_REQUESTED.type -> interactor.videoFrameRequested(data)
                IncomingMessage.REMOTE_VIDEO_FRAME_REQUESTED.type -> interactor.removeVideoFrameRequested(
                    data
                )

                IncomingMessage.CLIENT_KICKED_BY_OTHER_CLIENT_WITH_SAME_USER_ID.type -> interactor.clientKickedFromOtherClient()
                IncomingMessage.KICK_WITH_REASON.type -> interactor.clientKickedWithReasonString(map)
                IncomingMessage.ICE_CANDIDATE_RECEIVED.type -> interactor.iceCandidateReceived(data)
                IncomingMessage.RTC_DESCRIPTION_RECEIVED.type -> interactor.rtcDescriptionReceived(
                    data
                )

                IncomingMessage.ADMIN_STREAM_REQUESTED.type -> interactor.adminStreamRequested(map)
                IncomingMessage.RTC_DESCRIPTION_FOR_ADMIN_RECEIVED.type -> interactor.rtcDescriptionForAdminReceived(
                    data
                )

                IncomingMessage.ICE_CANDIDATE_FOR_ADMIN_RECEIVED.type -> interactor.iceCandidateForAdminReceived(
                    data
                )

                IncomingMessage.NO_FACE_DATA.type -> interactor.noFaceDataReceived(data)
            }
        }

        /**
         * Only descriptions for the current pair are used. The SDP is rewritten to prefer the
         * configured codec and, if configured, to limit bandwidth. It is applied only while no
         * remote description is set, so a repeat for the same connection is ignored.
         * isWithoutStream is true when the data reports no stream and false when the data is
         * missing.
         */
        @JvmStatic fun runRtcDescriptionReceived(interactor: VideoChatInteractor, msg: String) {
            val sessionDescriptionDataContainer: SessionDescriptionDataContainer =
                Gson().fromJson(msg, SessionDescriptionDataContainer::class.java)

            if (interactor.messagingState.pairId == sessionDescriptionDataContainer.pairId) {
                val sessionDescriptionData = sessionDescriptionDataContainer.sessionDescriptionData
                val isWithoutStream = if (sessionDescriptionData != null) !sessionDescriptionData.isHasStream else false

                val sdpString = sessionDescriptionDataContainer.sessionDescriptionData?.sdpDescription?.sdp

                val type = sessionDescriptionDataContainer.sessionDescriptionData?.sdpDescription?.type

                if (sdpString != null && type != null) {
                    var resultSdp = PeerConnectionUtils.preferCodec(
                        sdpString, GlobalConstants.videochat.preferVideoCodec, false
                    )

                    if (interactor.config.bitrateModel.isLimitBandwidth) {
                        resultSdp = PeerConnectionUtils.limitBandWidth(resultSdp)
                    }

                    val prevTurn = interactor.streamManager.peerConnection?.remoteDescription

                    if (prevTurn == null) {
                        val description =
                            SessionDescription(SessionDescription.Type.fromCanonicalForm(type), resultSdp)
                        val peerConnection = interactor.streamManager.peerConnection
                        if (peerConnection != null) {
                            peerConnection.setRemoteDescription(
                                interactor.streamManager.sdpObserverWorker,
                                description
                            )

                            interactor.output.onUserWithDevice(isWithoutStream)
                            interactor.output.onUserDataReceived(
                                interactor.interlocutor.interlocutorPreviewFrame,
                                interactor.connectedUserCountryModel,
                                interactor.streamManager.isDisableRemoteUserAudioAndVideo
                            )
                        }
                    }
                }
            }
        }

        /**
         * There is no pairId check here. The description is tied to the stored adminId, and the
         * local answer goes back under the same prefix as the incoming admin description type.
         */
        @JvmStatic fun runRtcDescriptionForAdminReceived(interactor: VideoChatInteractor, msg: String) {
            val sessionDescriptionDataContainer: SessionDescriptionAdminDataContainer =
            Gson().fromJson(
                msg,
                SessionDescriptionAdminDataContainer::class.java
            )
            val sdpDescription = sessionDescriptionDataContainer.sessionDescriptionData?.sdpDescription
            if (sdpDescription != null) {
                val sdpString: String = PeerConnectionUtils.preferCodec(
                    sdpDescription.sdp,
                    GlobalConstants.videochat.preferVideoCodec, false
                )
                val type: String? =
                sdpDescription.type

                val description =
                SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(type),
                    sdpString
                )
                interactor.streamManager.setRemoteAdminSDP(
                interactor.messagingState.adminId,
                description,
                object : StreamManager.Handler {
                    override fun localSdpGenerated(sdpStringWithType: String) {
                        interactor.sendToServer(IncomingMessage.RTC_DESCRIPTION_FOR_ADMIN_RECEIVED.type + sdpStringWithType)
                    }
                }
                )
            }
        }

        /**
         * Crops the screenshot, saves the popup state and shows the popup. The admin timer then
         * grows by stepAdminTimer up to maxAdminTimeLimit, and the reset time is recorded.
         */
        private fun runScreenshotForAdminAreYouTherePrepared(
            bitmap: Bitmap,
            areYouThereModel: AreYouThereModel,
            interactor: VideoChatInteractor
        ) {
            val bitmapCropped: Bitmap = BitmapUtils.cropBitmap(bitmap)
            areYouThereModel.bitmap = bitmapCropped
            //save showing popup state and currentTime
            interactor.saveShowAreYouThereState(areYouThereModel.timeStep, bitmapCropped)
            interactor.output.onShowPopupWithBlackScreen(
                areYouThereModel,
                interactor.userActivityFrameModel
            )

            //increment time before next session
            interactor.userActivityFrameModel.adminTimer = interactor.userActivityFrameModel.adminTimer + interactor.userActivityFrameModel.stepAdminTimer
            //if we reach limit maxAdminTimeLimit
            if (interactor.userActivityFrameModel.adminTimer > interactor.userActivityFrameModel.maxAdminTimeLimit) {
                interactor.userActivityFrameModel.adminTimer =
                    interactor.userActivityFrameModel.maxAdminTimeLimit
            }
            interactor.saveCurrentShowAreYouTherePopupTime()
        }

        /**
         * Ends the cube animation state, then searches for a new partner.
         */
        @JvmStatic fun runReportUser(interactor: VideoChatInteractor) {
            interactor.output.onRequireUpdateCubeStateTo(CubeEndDialogState.END)
            interactor.beginNewDialog()
        }

        /**
         * A request for the current pair asks the UI for a live screenshot. A request for an
         * earlier pair sends the picture stored in the repository, if any. A null pairId or a
         * missing picture produces no reply.
         */
        private fun runRemoveVideoFrameRequested(
            requestedInterlocutorVideoFrameData: RequestedInterlocutorVideoFrameData,
            interactor: VideoChatInteractor
        ) {
            val pairId = requestedInterlocutorVideoFrameData.pairId
            if (pairId != null) {
                val pairIdLong = pairId.toLong()
                if (pairIdLong == interactor.messagingState.pairId) {
                    interactor.output.onRequireRemoteScreenshot(requestedInterlocutorVideoFrameData)
                } else {
                    val interlocutorBitmap =
                        ConnectedUsersRepository.INSTANCE.getPicByPairId(pairIdLong)
                    interlocutorBitmap?.let {
                        interactor.sendInterlocutorBitmapToServer(
                            it,
                            pairIdLong
                        )
                    }
                }
            }
        }

        /**
         * With face detection on, the frame is compressed to bitmapSize and the detected
         * rectangles are scaled to match. For example, a bitmapSize of 320 against a
         * faceDetectionBitmapSize of 160 gives a scale factor of 2.0.
         * ScreenshotFaceDetectionHandler receives the detection result. With detection off, the
         * frame is sent at once with no rectangles and the success code -1.
         */
        private fun runScreenshotPrepared(
            interactor: VideoChatInteractor,
            screenshot: Bitmap,
            data: RequestedVideoFrameData
        ) {
            if (interactor.config.videochatFeaturesModel.isFaceDetectionEnabled) {
                val bitmapForDetection = BitmapUtils.prepareBitmapForFaceDetection(screenshot)
                val scaledBitmap = BitmapUtils.compressBitmapByDefaultQualityWith(screenshot, interactor.bitmapSize)
                val scaleFactor = interactor.bitmapSize / GlobalConstants.videochat.faceDetectionBitmapSize.toFloat()
                val base64 = BitmapUtils.bitmapWithDefaultQualityToBase64(scaledBitmap)

                FaceDetectionWorker.detectFace(
                    bitmapForDetection,
                    scaleFactor,
                    ScreenshotFaceDetectionHandler(interactor, base64, data)
                )
            } else {
                val base64 = BitmapUtils.compressBitmapByDefaultQualityAndPackToBase64(screenshot, interactor.bitmapSize)
                interactor.sendEncodedWithJsonDataToServer(base64, data.getQuotes, data.getReportPics, emptyList(), -1)
            }
        }
    }

}
