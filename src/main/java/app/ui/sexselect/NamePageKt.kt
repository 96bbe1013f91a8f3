/*
 * Renders a profile form step with a name field, an age row that opens a wheel picker, and a
 * choice between two sex options. All of it is driven by one PostPopulateProfileState, and every
 * user action goes out through onEvent as a PostPopulateEvent. NamePage keeps none of the form
 * values itself: flags such as showName, isNameOnly, showAge and showSex decide which sections
 * appear. Each input sends an event such as NameChanged, AgeSelected, SexSelected, ShowAgePicker
 * or HideAgePicker, so the caller can build the next state. Touching the name field hides the
 * picker, and opening the picker clears focus.
 */
package app.ui.sexselect

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.postpopulate.*
import theme.Typography
import chat.ometv.dating.R
import com.utils.SocialNetworkSex

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NamePage(
    modifier: Modifier = Modifier,
    state: PostPopulateProfileState,
    onEvent: (PostPopulateEvent) -> Unit,
) {
    val (nameFocusRequester) = FocusRequester.createRefs()
    val keyboard = LocalSoftwareKeyboardController.current
    val focusMgr = LocalFocusManager.current

    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {

        if (state.showName) {
            Row(
                Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // isBlank treats a whitespace-only name as empty, so the icon stays dimmed to 50%
                // alpha until a visible character is typed.
                val nameFieldNotEmpty = state.name.isBlank().not()

                Icon(
                    painterResource(R.drawable.ic_input_name_24),
                    contentDescription = null,
                    modifier = Modifier
                        .alpha(if (nameFieldNotEmpty) 1.0f else 0.5f)
                        .size(32.dp),
                    tint = colorResource(R.color.textBlackColor)
                )
                Spacer(Modifier.width(8.dp))

                // Hint: "<name> / <Nickname>", nickname starts with an upper-case letter
                val nameString = stringResource(R.string.imia)
                val nicknameString = stringResource(R.string.prozvishchie).replaceFirstChar { it.uppercaseChar() }
                val hint = nameString + " / " + nicknameString

                if (state.name.isBlank()) {
                    stringResource(R.string.imia)
                }

                ProfileTextField(
                    modifier = Modifier
                        .weight(1f)
                        .onFocusChanged { onEvent.invoke(HideAgePicker.INSTANCE) }
                        .clickable {
                            onEvent.invoke(HideAgePicker.INSTANCE)
                        },
                    text = state.name,
                    hint = hint,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = {
                        focusMgr.clearFocus()
                        keyboard?.hide()
                    }),
                    onValueChange = {
                        onEvent.invoke(NameChanged(it))
                    }
                )
            }

            // Draws a 1.dp border line under the name row.
            Divider(
                modifier = Modifier,
                color = colorResource(R.color.borderColor),
                thickness = 1.dp
            )
            Spacer(Modifier.width(8.dp))

            // This transparent 16.dp divider works as vertical spacing before the age section. It
            // is only drawn when that section can follow, so a name-only form ends right at the
            // border line.
            if (!state.isNameOnly) {
                Divider(
                    modifier = Modifier,
                    color = colorResource(R.color.transparent),
                    thickness = 16.dp,
                )
            }
        }

        // When isNameOnly is true, nothing below the name row is drawn, whatever showAge and
        // showSex say.
        if (!state.isNameOnly) {
            if (state.showAge) {
                Row(
                    modifier = Modifier
                        .height(48.dp)
                        .clickable {
                            // Focus is cleared before ShowAgePicker is sent, so ShowAgePicker
                            // follows any HideAgePicker that the name field's focus listener sends
                            // as it loses focus.
                            focusMgr.clearFocus()
                            onEvent.invoke(ShowAgePicker.INSTANCE)
                        }
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    val dateFieldNotEmpty = state.age.isBlank().not()

                    Icon(
                        painterResource(R.drawable.ic_calendar_24),
                        contentDescription = null,
                        modifier = Modifier
                            .alpha(if (dateFieldNotEmpty) 1.0f else 0.5f)
                            .size(32.dp),
                        tint = colorResource(R.color.textBlackColor)
                    )

                    Spacer(Modifier.width(8.dp))

                    Text(
                        text = if (state.age.isBlank()) stringResource(id = R.string.Age) else state.age,
                        modifier = Modifier.alpha(if (dateFieldNotEmpty) 1.0f else 0.5f),
                        color = colorResource(R.color.textBlackColor),
                        fontSize = 18.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }

                Divider(
                    modifier = Modifier,
                    color = colorResource(R.color.borderColor),
                    thickness = 1.dp
                )

                // Only in the animated mode does this weighted spacer take the column's free
                // height, which pushes the picker and the sex row lower in the column.
                if (!state.showPickerWithoutAnimation) {
                    Spacer(Modifier.weight(1.0f))
                }

                // With showPickerWithoutAnimation set, the picker simply appears or vanishes with
                // isPickerVisible. Otherwise AnimatedVisibility runs the transitions below.
                if (state.showPickerWithoutAnimation) {
                    if (state.isPickerVisible) {
                        Picker(state, onEvent)
                    }
                } else {
                    // tween takes duration, delay and easing. Opening fades in from 0 while
                    // expanding over 250 ms after a 100 ms delay. Closing fades and shrinks over
                    // 100 ms with no delay, so the picker hides faster than it shows.
                    AnimatedVisibility(
                        visible = state.isPickerVisible,
                        enter = fadeIn(initialAlpha = 0.0f) + expandVertically(
                            animationSpec = tween(
                                250,
                                100,
                                FastOutSlowInEasing
                            )
                        ),
                        exit = fadeOut(targetAlpha = 0.0f) + shrinkVertically(
                            animationSpec = tween(
                                100,
                                0,
                                FastOutSlowInEasing
                            )
                        )
                    ) {
                        Picker(state, onEvent)
                    }
                }
                Spacer(Modifier.height(32.dp))
            }

            if (state.showSex) {
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start) {
                    SexBox(
                        modifier = Modifier.weight(1.0f),
                        sex = SocialNetworkSex.MALE,
                        enabled = (state.sex == SocialNetworkSex.MALE),
                        { onEvent.invoke(SexSelected(SocialNetworkSex.MALE)) },
                    )

                    Spacer(Modifier.width(8.dp))

                    SexBox(
                        modifier = Modifier.weight(1.0f),
                        sex = SocialNetworkSex.FEMALE,
                        enabled = (state.sex == SocialNetworkSex.FEMALE),
                        { onEvent.invoke(SexSelected(SocialNetworkSex.FEMALE)) },
                    )
                }
                Spacer(Modifier.height(32.dp))
            }
            LoadingOverlay(Modifier.alpha(0.0f), state, {})
        }
    }
}

@Composable
fun Picker(state: PostPopulateProfileState, onEvent: (PostPopulateEvent) -> Unit) {
    // This style repeats the age row's text settings (18.sp, weight 400, 24.sp line height), so
    // the wheel items match the row's text.
    val style = TextStyle(
        color = colorResource(R.color.textBlackColor),
        fontSize = 18.sp,
        fontWeight = FontWeight(400),
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp
    )

    // An empty age starts the wheel at index 0. Any other age is looked up in state.ages, and
    // indexOf gives -1 when it is not in the list; that value is passed on as is.
    val selectedIndex = if (state.age.isEmpty()) 0 else state.ages.indexOf(state.age)

    // The width starts at 300.dp until the first layout. onGloballyPositioned then stores the
    // measured width, and the changed state recomposes the picker at that width.
    val pickerWidth = remember { mutableStateOf(300.dp) }
    val density = LocalDensity.current

    WheelPicker(
        Modifier
            .fillMaxWidth()
            .padding(top = 24.dp).onGloballyPositioned {
                // Converts pixels to dp with the current density. For example, 1080 px at density
                // 3.0 becomes 360.dp. Writing the same value again on later layouts leaves the
                // state as it is.
                pickerWidth.value = (with(density) { it.size.width.toDp() })
            }.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
        selectedIndex,
        DpSize(pickerWidth.value, 200.dp),
        state.ages,
        7,
        style,
        focusBackground = pickerFocusBackground(
            true,
            RoundedCornerShape(5.dp),
            colorResource(R.color.textBlackColor).copy(alpha = 0.04f),
            BorderStroke(0.dp, colorResource(R.color.textBlackColor).copy(alpha = 0.04f))
        ),
    ) { index ->
        onEvent.invoke(AgeSelected(state.ages[index]))
    }
}
