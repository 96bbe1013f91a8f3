@file:JvmName("SocialNetworkUserCalls")

package com.pelveZa.profile.socialNetworkUser

// Kotlin call forms of the Java helpers in SocialNetworkCurrentUserKt / SocialNetworkUserKt:
// callers use both the plain form safeId(SocialNetworkCurrentUser) and the extension form.

fun safeId(user: SocialNetworkCurrentUser): Long = SocialNetworkCurrentUserKt.safeId(user)

@JvmName("safeIdOf")
fun SocialNetworkCurrentUser.safeId(): Long = SocialNetworkCurrentUserKt.safeId(this)

fun isCurrentUser(user: SocialNetworkUser): Boolean = SocialNetworkUserKt.isCurrentUser(user)

@JvmName("isCurrentUserOf")
fun SocialNetworkUser.isCurrentUser(): Boolean = SocialNetworkUserKt.isCurrentUser(this)
