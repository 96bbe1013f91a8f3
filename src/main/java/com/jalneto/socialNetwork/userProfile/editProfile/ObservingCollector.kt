/*
 * Refills the edit-profile views on every emitted value, ignoring the value itself, but only once
 * dataSource holds entries.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import kotlinx.coroutines.flow.FlowCollector

internal class ObservingCollector(
    private val fragment: EditProfileFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (fragment.dataSource.isNotEmpty()) {
            fragment.populateViewWithData()
        }
    }

}
