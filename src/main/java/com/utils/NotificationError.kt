/*
 * Error categories used as ErrorModel types and as keys for delayed errors; the constructor string
 * is not kept as a property.
 */
package com.utils

enum class NotificationError(value: String) {
    HARDWARE_CONNECTION("HardwareConnection"),
    SERVER("ServerError"),
    SERVER_VALIDATION_OR_LIMITS("ServerValidationOrLimits"),
    BILLING("Billing"),
    LIMITS("Limits"),
    VIDEOCHAT_SERVER("VideochatServer"),
    CAMERA("Camera"),
    MICROPHONE("Microphone"),
    UNKNOWN("Unknown"),
    SELECTED_IMAGES_COUNT_LIMIT("SelectedImagesCountLimit"),
    LOGIN("Login")
}
