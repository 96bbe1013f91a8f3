/*
 * Mirrors a graphics layer horizontally by rotating it 180 degrees about its Y axis.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.ui.graphics.GraphicsLayerScope

private val myMessageRotation: GraphicsLayerScope.() -> Unit = {
    rotationY = 180f
}
