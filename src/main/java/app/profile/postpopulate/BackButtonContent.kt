/*
 * Draws a 44 dp back-arrow icon centred in a box with 8 dp padding, and turns a tap into an
 * OnBackClick. That handler gets the shared profile state, the focus manager and coroutine scope
 * of the current composition, and the back callback. It then decides whether to send the back
 * event at once or after the keyboard closes.
 */
package app.profile.postpopulate

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R

class BackButtonContent(
    private val viewModel: PostPopulateProfileState,
    private val onBack: (PostPopulateEvent) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        Box(
            modifier = Modifier
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            val focusManager = LocalFocusManager.current
            // This scope belongs to this composition, so a delayed back event started by
            // OnBackClick is cancelled if the button leaves composition before the wait ends.
            val coroutineScope = rememberCoroutineScope()
            // Color.Unspecified as the tint keeps the drawable's own colours and applies no tint.
            Icon(
                painter = painterResource(id = R.drawable.ic_button_arrow_back_44),
                contentDescription = "To previous step",
                modifier = Modifier
                    .size(44.dp)
                    .clickable(
                        onClick = OnBackClick(viewModel, focusManager, coroutineScope, onBack)
                    ),
                tint = Color.Unspecified,
            )
        }
    }
}
