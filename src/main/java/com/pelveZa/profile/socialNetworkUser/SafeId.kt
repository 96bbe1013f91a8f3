package com.pelveZa.profile.socialNetworkUser

/**
 * Extension form of SocialNetworkCurrentUserKt.safeId for Kotlin callers: the profile id, else the
 * session user's id, else -1.
 */
fun SocialNetworkCurrentUser.safeId(): Long = SocialNetworkCurrentUserKt.safeId(this)
