package com.jalneto.socialNetwork.userProfile.editProfile.viewWorkers

import com.jalneto.common.utils.PickerState

/** One edit-profile picker: whether it is open, and whether a tap has just closed it. */
class PickerItemModel(
    var pickerState: PickerState = PickerState.CLOSED,
    var isAnimationInProgress: Boolean = false,
)
