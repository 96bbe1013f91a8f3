/*
 * Function object for a graphicsLayer block: type 0 sets scaleX and scaleY from scale.readScale(),
 * and every other type sets alpha to the raw scale value.
 */
package app.ui.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class GraphicsLayerAction(
    private val type: Int,
    private val scale: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.apply {
            when (type) {
                1 -> alpha = scale.value
                0 -> {
                    scaleX = scale.readScale()
                    scaleY = scale.readScale()
                }

                else -> alpha = scale.value
            }
        }
    }
}
