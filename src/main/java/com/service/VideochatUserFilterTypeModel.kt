/*
 * Mutable holder whose two nullable flags default to false and whose type starts UNKNOWN.
 */
package com.service

data class VideochatUserFilterTypeModel (
    var markedAsSuspected: Boolean? = false,
    var markedAsFemale  : Boolean? = false,
    var userType        : VideochatUserType = VideochatUserType.UNKNOWN
)
