/*
 * Mutable counters for complaints, images, subscriptions and dialogs, all starting at zero.
 */
package com.pelveZa.profile.socialNetworkUser

data class CurrentSocialLimitsModel(
    var currentComplaints:Int = 0,
    var currentImages:Int = 0,
    var currentSubscriptions:Int = 0,
    var currentDialogs:Int = 0
)
