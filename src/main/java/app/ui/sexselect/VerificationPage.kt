/*
 * Shows a centered gray message, built from a string resource plus the state's email, between two
 * weighted spacers above an invisible VerificationAction. Of the state, only the email is read
 * directly for display; the state object is also handed to VerificationAction.
 */
package app.ui.sexselect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.profile.postpopulate.PostPopulateEvent
import app.profile.postpopulate.PostPopulateProfileState
import chat.ometv.dating.R

@androidx.compose.runtime.Composable
fun VerificationPage(
    modifier: Modifier,
    state: PostPopulateProfileState,
    onEvent: (PostPopulateEvent) -> Unit
) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        // The two spacers split the leftover height 121 to 44, and nothing weighted follows the
        // action. With 330dp free, 242dp go above the text and 88dp between the text and the
        // action.
        Spacer(modifier = Modifier.weight(121f))
        // Joining with ":\n" puts the email on its own line under the message.
        Text(
            stringResource(R.string.my_otpravim_pismo_s_podtvierzhdieniiem_na_vashu_pochtu) + ":\n" + state.email,
            Modifier.fillMaxWidth(),
            color = colorResource(R.color.grayTextSubtitle),
            fontSize = 21.sp,
            fontWeight = FontWeight(500),
            textAlign = TextAlign.Center,
            lineHeight = 25.sp
        )
        Spacer(modifier = Modifier.weight(44f))
        // Invisible, with a no-op handler; it only takes up layout space
        VerificationAction(
            modifier = Modifier.alpha(0f),
            state = state,
            action = {},
        )

    }
}
