/*
 * Names the outcomes a cube end dialog can be in.
 */
package com.jalneto.videoChat.ui.cube

enum class CubeEndDialogState {
    END,
    IGNORE_END,
    UNKNOWN
}
