package com.jalneto.videoChat.webrtc

/**
 * TURN settings for the peer connections: the credentials the lobby hands out, the TURN address
 * each dialog brings and the admin TURN server from remote config.
 */
object WebRTCSignalingConfiguration {
    var turnUser: String? = null
        private set
    var turnPassword: String? = null
        private set
    val turnServers = mutableListOf<String>()
    var adminTurnServer: String? = null
        private set

    fun setupCredentials(user: String, password: String) {
        turnUser = user
        turnPassword = password
    }

    /** A dialog without a TURN address leaves the list as it is; an address is kept once. */
    fun addTurnFromBeginDialog(turnAddress: String?) {
        if (turnAddress != null && turnAddress !in turnServers) {
            turnServers.add(turnAddress)
        }
    }

    fun setDefaultTurnServerForAdmin(turn: String) {
        adminTurnServer = turn
    }
}
