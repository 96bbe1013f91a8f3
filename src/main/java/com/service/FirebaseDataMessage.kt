package com.service

/**
 * Container for data we might receive from Firebase Cloud Message.
 */
data class FirebaseDataMessage(
    var notification: FirebaseDataNotificationMessage = FirebaseDataNotificationMessage(),
    /* raw string key-value data of the message */
    var data: Map<String, String> = LinkedHashMap()
)
