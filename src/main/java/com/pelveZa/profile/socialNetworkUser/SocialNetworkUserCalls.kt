package com.pelveZa.profile.socialNetworkUser

/*
 * Kotlin call forms of the Java facades SocialNetworkCurrentUserKt and SocialNetworkUserKt: callers
 * write both `SocialNetworkCurrentUser.safeId()` and `safeId(SocialNetworkCurrentUser)`.
 */

fun SocialNetworkCurrentUser.safeId(): Long = SocialNetworkCurrentUserKt.safeId(this)

@JvmName("safeIdOf")
fun safeId(currentUser: SocialNetworkCurrentUser): Long = SocialNetworkCurrentUserKt.safeId(currentUser)

fun SocialNetworkUser.isCurrentUser(): Boolean = SocialNetworkUserKt.isCurrentUser(this)

@JvmName("isCurrentUserOf")
fun isCurrentUser(user: SocialNetworkUser): Boolean = SocialNetworkUserKt.isCurrentUser(user)
