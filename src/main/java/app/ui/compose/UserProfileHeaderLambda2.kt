/*
 * Composable content for UserProfileHeaderXML, with kind choosing the role. Any nonzero kind wraps
 * a kind 0 instance in AppTheme under a fixed key. Kind 0 collects the header's state flow, passes
 * the loading flag through rememberMaybeProgress, and draws UserProfileHeader, sending its
 * commands back through header.taskEvent.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import com.valrebex.ui.compose.components.UserProfileHeaderXML

class UserProfileHeaderLambda2(
    val header: UserProfileHeaderXML,
    val kind: Int,
) : kotlin.Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, mask: Int) {
        if (kind != 0) {
            if ((mask and 0xb) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
                return@invoke
            }
            AppTheme(false, composableLambda(composer, 2090483625, true, UserProfileHeaderLambda2(header, 0)), composer, 48, 1)
            return@invoke
        }
        // When the mask shows no change and the composer allows skipping, the group is skipped and
        // neither the state nor the header is read.
        if ((mask and 0xb) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@invoke
        }
        val headerState = header.state.collectAsState().value
        // The returned state, not the raw headerState.isLoading, is what the header receives as
        // its loading value.
        val isLoading = rememberMaybeProgress(headerState.isLoading, 0L, 700L, composer, 384, 2)

        UserProfileHeader(
            state = headerState,
            userBgType = headerState.bgShapeType,
            isLoading = isLoading.value,
            callback = { cmd -> header.taskEvent(cmd) },
            composer = composer,
            changedFlags = 8,
        )
    }

}
