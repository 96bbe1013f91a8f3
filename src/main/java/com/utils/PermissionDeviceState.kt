package com.utils

/**
 * Which permissions the user has not granted. Every permission counts as denied until a request
 * result grants it (PermissionManager clears the flag then).
 */
class PermissionDeviceState {
    var cameraDenied: Boolean = true
    var microphoneDenied: Boolean = true
    var externalStorageDenied: Boolean = true
    var readPhoneStateDenied: Boolean = true
    var readLocationStateDenied: Boolean = true
}
