package repository

/**
 * The device's push token registration. Implemented by app.data2.FcmDeviceStore.
 */
interface FirebaseMessagingRepository
