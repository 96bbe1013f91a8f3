/*
 * Mutable state holder whose properties are all vars with defaults, so it can be built empty and
 * filled in step by step. Typed login and registration objects sit beside untyped Map<String, Any>
 * and String fields.
 */
package com.pelveZa.videochat

import com.pelveZa.CountryModel
import com.utils.VideoChatSex

/**
 * Because this is a data class with var properties, equals and hashCode change whenever a field is
 * reassigned. Do not keep instances as keys in hash-based sets or maps.
 */
data class VideoChatData(
    var streamPreviewImageBase64: String? = null,
    var isPrevPicEnabled: Boolean = false,
    var previewUpdateTime: Float = 0f,
    var sex: VideoChatSex = VideoChatSex.MALE,
    var extraUserData: ExtraUserData = ExtraUserData(),
    var dialogData: DialogData = DialogData(),
    var loginTicketData: LoginTicketData? = null,
    var registrationData: RegistrationData? = null,
    var originalRegistrationData: Map<String, Any>? = null,
    var originalRegistrationWithClientData: Map<String, Any>? = null,
    var originalLoginTickedData: Map<String, Any>? = null,
    var originalLoginTickedDataString: String? = null,
    var userCountry: CountryModel? = null,
    var userPreviewFrame: String = "",
    var numberOfBans: Int = 0,
    var markedAsSuspected: Boolean = false,
    var markedAsFemale: Boolean = false,
    var isShowUserAccept: Boolean = false
)
