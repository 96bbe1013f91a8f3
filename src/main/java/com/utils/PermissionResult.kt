/*
 * Pairs a device permission state with an optional denial message.
 */
package com.utils

data class PermissionResult(val deviceState: PermissionDeviceState = PermissionDeviceState(), var deniedString: String? = null)
