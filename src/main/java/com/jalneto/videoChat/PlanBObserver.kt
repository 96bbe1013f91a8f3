/*
 * Copies a non-null Plan B flag into both the videochat features and the test options of the
 * remote config model, while null leaves both unchanged.
 */
package com.jalneto.videoChat

import com.service.FirebaseRemoteConfigService

object PlanBObserver : (Boolean?) -> Unit {
    override fun invoke(isPlanBLoaded: Boolean?) {
        if (isPlanBLoaded != null) {
            FirebaseRemoteConfigService.firebaseRemoteConfigModel.videochatFeaturesModel.isPlanB =
                isPlanBLoaded
            FirebaseRemoteConfigService.firebaseRemoteConfigModel.testOptions.isPlanB = isPlanBLoaded
        }
    }
}
