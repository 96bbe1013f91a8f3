package repository

/**
 * The device's push token registration. Implemented by app.data2.FcmDeviceStore.
 */
interface FirebaseMessagingRepository {
    suspend fun getTokenWithDeviceId(): String

    suspend fun onTokenRefresh(token: String)
}
