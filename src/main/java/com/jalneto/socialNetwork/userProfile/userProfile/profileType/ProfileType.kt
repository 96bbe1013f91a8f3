/*
 * Distinguishes a profile shown for the current user from another user's.
 */
package com.jalneto.socialNetwork.userProfile.userProfile.profileType

enum class ProfileType {
    CURRENT_USER, USER
}
