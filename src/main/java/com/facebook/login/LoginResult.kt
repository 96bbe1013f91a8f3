package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Contains data from a completed login attempt.
 *
 * @property accessToken the token assigned to this login
 * @property authenticationToken the authenticationToken assigned to this login, if any.
 * @property recentlyGrantedPermissions the subset of Permissions requested that
 * were granted at login time.
 * @property recentlyDeniedPermissions the subset of requested Permissions
 * that were not granted at login time.
 */
data class LoginResult @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
