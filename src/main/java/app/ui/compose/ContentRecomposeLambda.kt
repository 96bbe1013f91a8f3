/*
 * Invoked as a composable body, this calls one of three ButtonComponents profile layouts chosen by
 * caseIndex, passing each the same holder, shape type, flag and callback.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import app.ui.model.BackgroundShapeType

internal class ContentRecomposeLambda(
    val holder: UserProfileState,
    val state: BackgroundShapeType,
    private val flag: Boolean,
    private val callback: EventCallback,
    private val changed: Int,
    private val caseIndex: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(p: Composer, index: Int) {
        // 0 picks the phone variant, 1 the tablet variant, and any other value, such as 2 or -1,
        // the header.
        when (caseIndex) {
            0 -> ButtonComponents.ProfilePhoneVariant(
                holder,
                state,
                flag,
                callback
            )

            1 -> ButtonComponents.ProfileTabletVariant(
                holder,
                state,
                flag,
                callback
            )

            else -> ButtonComponents.UserProfileHeader(
                holder,
                state,
                flag,
                callback
            )
        }
    }
}
