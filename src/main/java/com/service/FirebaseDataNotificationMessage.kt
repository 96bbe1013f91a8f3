/*
 * Mutable data holder for a notification's text, localization keys, image, bitmap and flags; every
 * field defaults to null or false.
 */
package com.service

import android.graphics.Bitmap

data class FirebaseDataNotificationMessage(
    var body: String? = null,
    var bodyLocalizationKey: String? = null,
    var image: String? = null,
    var bitmap: Bitmap? = null,

    var titleLocalizationKey: String? = null,
    var titleArgument: String? = null,
    var isPremium: Boolean = false,
    var isHasAvatar: Boolean = false,
    var sex: String? = null
)
