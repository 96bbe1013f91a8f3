/*
 * A closed set of two constants, FB and VK, with no data or behavior.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

internal enum class SocialNetwork {
    FB, VK
}
