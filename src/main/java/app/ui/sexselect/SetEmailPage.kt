/*
 * Draws one step of a form that collects an email address, and keeps no state of its own.
 * Everything shown comes from PostPopulateProfileState, and every user action goes back out
 * through onEvent as an event. The entered text, the error flag, the error message and whether the
 * keyboard is showing all come from that state. Pressing the keyboard's Next key clears focus and
 * hides the keyboard, waits 300 ms, and only then sends OnNextClicked if the step is enabled.
 */
package app.ui.sexselect

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.postpopulate.EmailChanged
import app.profile.postpopulate.PostPopulateEvent
import app.lambda.LambdaDispatcher
import app.profile.postpopulate.OnNextClicked
import app.profile.postpopulate.PostPopulateProfileState
import chat.ometv.dating.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.Typography

@Composable
fun SetEmailPage(
    modifier: Modifier = Modifier,
    state: PostPopulateProfileState,
    onEvent: (PostPopulateEvent) -> Unit
) {
    val (focusRequester) = FocusRequester.createRefs()
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty address dims the mail icon to half opacity, and any entered text shows it
            // at full opacity.
            val iconAlpha = if (state.email.isEmpty()) 0.5f else 1f

            Icon(
                painter = painterResource(R.drawable.ic_mail_24),
                contentDescription = null,
                modifier = Modifier
                    .alpha(iconAlpha)
                    .size(32.dp),
                tint = colorResource(id = R.color.textBlackColor),
            )

            Spacer(modifier = Modifier.width(8.dp))

            val coroutineScope = rememberCoroutineScope()
            // The field shows state.email, and each keystroke is only sent out as EmailChanged, so
            // typed text appears only after the event handler produces a new state. The label is
            // just example placeholder text.
            EmailTextField(
                value = state.email,
                label = "test@gmail.com",
                modifier = Modifier.weight(1f),
                onValueChange = { onEvent(EmailChanged(it)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.clearFocus()
                        softwareKeyboardController?.hide()

                        coroutineScope.launch {
                            // The pause lets focus clearing and keyboard hiding run before the
                            // next step is requested.
                            delay(300)

                            // This reads isNextEnabled from the state object captured when this
                            // action was built, so an invalid address never sends OnNextClicked.
                            if (state.isNextEnabled) {
                                onEvent(OnNextClicked.INSTANCE)
                            }
                        }

                    },
                )
            )
        }

        // The underline turns red while isError is set and otherwise uses the normal border color.
        Divider(
            modifier = Modifier,
            thickness = 1.dp,
            color = colorResource(
                id = if (state.isError) {
                    R.color.textRedColor
                } else {
                    R.color.borderColor
                }
            ),
        )

        // With the keyboard shown, the height is left unspecified so the box takes its content's
        // size. With it hidden, a fixed 120 dp is reserved below the field.
        Box(
            modifier = Modifier
                .height(
                    if (state.isKeyboardVisible) {
                        Dp.Unspecified
                    } else {
                        120.dp
                    }
                )
                .fillMaxWidth(),
        ) {
            // The error text fades between alpha 0 and 1 instead of being added or removed, so its
            // space stays laid out and the layout does not jump. Reading alpha.value inside
            // graphicsLayer applies each animation frame at the layer stage.
            val alpha = animateFloatAsState(
                targetValue = if (state.isError) 1f else 0f,
            )

            Spacer(modifier = Modifier.width(4.dp))

            Text(
                text = state.errorText,
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { this.alpha = alpha.value }
                    .padding(bottom = 16.dp),
                color = colorResource(id = R.color.textSubtitleError),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Start,
                lineHeight = 16.sp
            )
        }

        // The overlay is composed only while the keyboard is hidden, and it is drawn at zero
        // alpha, so it takes part in layout without being seen.
        if (!state.isKeyboardVisible) {
            InvisibleActionOverlay(
                modifier = Modifier
                    .alpha(0f),
                state = state,
                dispatcher = LambdaDispatcher.ACTION_13
            )
        }
    }
}
