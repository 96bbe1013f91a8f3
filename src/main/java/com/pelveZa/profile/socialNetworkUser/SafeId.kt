@file:JvmName("SafeIdKt")

package com.pelveZa.profile.socialNetworkUser

/** Kotlin forms of [SocialNetworkCurrentUserKt.safeId]: `SocialNetworkCurrentUser.safeId()`, `safeId(SocialNetworkCurrentUser)` and the property below. */
fun SocialNetworkCurrentUser.safeId(): Long = SocialNetworkCurrentUserKt.safeId(this)

@JvmName("safeIdOf")
fun safeId(user: SocialNetworkCurrentUser): Long = SocialNetworkCurrentUserKt.safeId(user)

/** The property form, `SocialNetworkCurrentUser.safeId`. */
val SocialNetworkCurrentUser.safeId: Long
    get() = SocialNetworkCurrentUserKt.safeId(this)
