package com.pelveZa

import androidx.lifecycle.ViewModel

/**
 * Shared by SocialNetworkCurrentUser: carries the current user's relation counts to the screens
 * that show them.
 */
class UpdateCurrentUserRelationCountsViewModel : ViewModel() {
    var updateCounts: MutableLiveEventWithCleanup<RelationCounts> = MutableLiveEventWithCleanup()
}
