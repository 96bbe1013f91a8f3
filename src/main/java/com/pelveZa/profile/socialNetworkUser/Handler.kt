/*
 * Callback whose success and failure methods default to empty bodies, so implementers override
 * only what they need.
 */
package com.pelveZa.profile.socialNetworkUser

interface Handler {

    fun onSuccess() { }

    fun onFailed() { }
}
