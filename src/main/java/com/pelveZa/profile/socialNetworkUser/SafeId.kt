@file:JvmName("SafeIdKt")

package com.pelveZa.profile.socialNetworkUser

/** The property form, `SocialNetworkCurrentUser.safeId`; the call forms are in SocialNetworkUserCalls.kt. */
val SocialNetworkCurrentUser.safeId: Long
    get() = SocialNetworkCurrentUserKt.safeId(this)
