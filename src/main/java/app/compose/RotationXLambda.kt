package app.compose

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Sets a fixed rotationX on a graphics layer.
 */
internal class RotationXLambda(private val rotationX: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // The same angle is written every time the layer block runs.
        scope.rotationX = rotationX
    }
}
