package com.jalneto.socialNetwork.activity

import com.data.externalInterfaces.AppFirebaseMessagingService
import kotlin.jvm.internal.k0_2
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import repository.FirebaseMessagingRepository

class SubscribeFirebaseTokenUpdateUseCase(
    private val firebaseMessagingRepository: FirebaseMessagingRepository,
) {
    // Combines the current token with refreshed tokens and hands each one to the repository
    fun execute() = k0_2.i(
        merge(
            flow { emit(firebaseMessagingRepository.getTokenWithDeviceId()) },
            AppFirebaseMessagingService.tokenState
        )
    ).map { token ->
        firebaseMessagingRepository.onTokenRefresh(token)
    }
}
