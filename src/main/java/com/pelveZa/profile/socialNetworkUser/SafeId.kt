@file:JvmName("SafeIdKt")

package com.pelveZa.profile.socialNetworkUser

/** Kotlin forms of [SocialNetworkCurrentUserKt.safeId]: `SocialNetworkCurrentUser.safeId()` and `safeId(SocialNetworkCurrentUser)`. */
fun SocialNetworkCurrentUser.safeId(): Long = SocialNetworkCurrentUserKt.safeId(this)

@JvmName("safeIdOf")
fun safeId(user: SocialNetworkCurrentUser): Long = SocialNetworkCurrentUserKt.safeId(user)
