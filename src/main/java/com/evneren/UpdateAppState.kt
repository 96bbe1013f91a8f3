package com.evneren

/**
 * Values of the server's "viewPosition" field (PerOriginData): whether and when the app asks for
 * an update, either always or only when the installed version is older than the required one.
 */
class UpdateAppState {
    val noUpdate = 0
    val updateAtStartIgnoreVersion = 1
    val updateAtStartWithVersion = 2
    val updateAtBanIgnoreVersion = 3
    val updateAtBanWithVersion = 4
}
