/*
 * Names six update kinds, including NONE and a CHANGE variant that also selects the first item.
 */
package com.pelveZa.messages

enum class UpdateType {
    ALL,
    REMOVE,
    INSERT,
    CHANGE,
    CHANGE_AND_SELECT_FIRST,
    NONE
}
