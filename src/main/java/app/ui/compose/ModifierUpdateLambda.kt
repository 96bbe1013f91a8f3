/*
 * Calls one of two inset spacers again with the stored modifier and flags: kind 0 selects
 * BottomInsetSpacer and any other kind selects TopInsetSpacer. changedFlags is forwarded with bit
 * 0 set, while flags passes through unchanged.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ModifierUpdateLambda(
    val modifier: Modifier,
    val changedFlags: Int,
    val flags: Int,
    val kind: Int,
) : kotlin.Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, int: Int) {
        when (kind) {
            0 -> BottomInsetSpacer(
                modifier = modifier,
                composer = composer,
                changedFlags = changedFlags or 1,
                flags = flags,
            )
            else -> TopInsetSpacer(
                modifier = modifier,
                composer = composer,
                changedFlags = changedFlags or 1,
                flags = flags,
            )
        }
    }

}
