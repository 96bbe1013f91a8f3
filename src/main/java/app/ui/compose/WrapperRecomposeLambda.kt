/*
 * Stores the arguments of a ShimmeredItem call and, when invoked as a (Composer, Int) function,
 * passes visible, state, modifier, contentModifier and content to it in that order.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.model.BackgroundShapeType

class WrapperRecomposeLambda(
    val visible: Boolean,
    val state: BackgroundShapeType,
    val modifier: Modifier,
    val contentModifier: Modifier,
    val content: Function2<Composer, Int, Unit>,
    val changed: Int,
    val defaultMask: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(p: Composer, index: Int) {
        val flag = visible
        val state = state
        val modifier = modifier
        val flag2 = this.contentModifier
        val content = content
        ShimmeredItem(flag, state, modifier, flag2, content)
    }
}
