/*
 * Two-value state of a picker, either open or closed.
 */
package com.jalneto.common.utils

enum class PickerState {
    OPEN,
    CLOSED
}
