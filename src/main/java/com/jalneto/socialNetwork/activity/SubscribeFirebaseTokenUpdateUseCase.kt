/*
 * Feeds Firebase push tokens to the repository. The flow from execute emits the token fetched once
 * at collection plus each value of AppFirebaseMessagingService.tokenState, and skips a value equal
 * to the one just before it. Nothing runs until that flow is collected.
 */
package com.jalneto.socialNetwork.activity

import com.data.externalInterfaces.AppFirebaseMessagingService
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import repository.FirebaseMessagingRepository

class SubscribeFirebaseTokenUpdateUseCase(
    private val firebaseMessagingRepository: FirebaseMessagingRepository,
) {
    // Combines the current token with refreshed tokens and hands each one to the repository
    fun execute() = merge(
            flow { emit(firebaseMessagingRepository.getTokenWithDeviceId()) },
            AppFirebaseMessagingService.tokenState
        ).distinctUntilChanged()
    .map { token ->
        firebaseMessagingRepository.onTokenRefresh(token)
    }
}
