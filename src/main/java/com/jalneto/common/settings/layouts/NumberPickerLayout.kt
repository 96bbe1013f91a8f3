package com.jalneto.common.settings.layouts

import com.jalneto.login.addUserLayout.layouts.TransparentStyleNumberPickerLayout

/** The edit-profile pickers are the same picker layout the sign-up age picker uses. */
typealias NumberPickerLayout = TransparentStyleNumberPickerLayout
