package app.ui.sexselect

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.profile.postpopulate.OnNextClicked
import app.profile.postpopulate.PostPopulateEvent
import app.profile.postpopulate.SexSelected
import app.profile.postpopulate.PostPopulateProfileState
import chat.ometv.dating.R
import com.shawnlin.numberpicker.NumberPicker
import theme.Typography

/**
 * One-line text field of the profile form; the hint shows while the text is empty.
 */
@Composable
fun ProfileTextField(
    modifier: Modifier,
    text: String,
    hint: String,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onValueChange: (String) -> Unit,
) {
    val style = TextStyle(
        color = colorResource(R.color.textBlackColor),
        fontSize = 18.sp,
        fontWeight = FontWeight(400),
        fontFamily = Typography.fontFamily,
        lineHeight = 24.sp
    )
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = style,
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                if (text.isEmpty()) {
                    Text(text = hint, modifier = Modifier.alpha(0.5f), style = style)
                }
                innerTextField()
            }
        }
    )
}

/**
 * The email field: the profile text field with the label as its hint.
 */
@Composable
fun EmailTextField(
    value: String,
    label: String,
    modifier: Modifier,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
) {
    ProfileTextField(modifier, value, label, keyboardOptions, keyboardActions, onValueChange)
}

/**
 * The form's Next button, enabled while the state allows the next step.
 */
@Composable
fun VerificationAction(modifier: Modifier, state: PostPopulateProfileState, action: () -> Unit) {
    StateButton(
        text = stringResource(R.string.gotovo),
        modifier = modifier.fillMaxWidth().padding(top = 16.dp),
        enabled = state.isNextEnabled,
        onClick = action
    )
}

/**
 * The Next button at the foot of the name page.
 */
@Composable
fun LoadingOverlay(modifier: Modifier, state: PostPopulateProfileState, onClick: () -> Unit) {
    VerificationAction(modifier, state, onClick)
}

/**
 * The Next button at the foot of the email page; a tap sends OnNextClicked to the dispatcher.
 */
@Composable
fun InvisibleActionOverlay(modifier: Modifier, state: PostPopulateProfileState, dispatcher: (Any?) -> Any?) {
    VerificationAction(modifier, state) { dispatcher(OnNextClicked.INSTANCE) }
}

/**
 * Background of the wheel's selected row.
 */
fun pickerFocusBackground(enabled: Boolean, shape: Shape, color: Color, border: BorderStroke): Modifier =
    if (enabled) Modifier.background(color, shape).border(border, shape) else Modifier

/**
 * A wheel of [items] (the shawnlin NumberPicker) showing [visibleCount] rows, with [selectedIndex]
 * in the middle over [focusBackground]; scrolling reports the new index to [onSelect].
 */
@Composable
fun WheelPicker(
    modifier: Modifier,
    selectedIndex: Int,
    size: DpSize,
    items: List<String>,
    visibleCount: Int,
    textStyle: TextStyle,
    focusBackground: Modifier,
    onSelect: (Int) -> Unit,
) {
    val textSizePx = with(LocalDensity.current) { textStyle.fontSize.toPx() }
    val textColor = textStyle.color.toArgb()
    Box(modifier.size(size), contentAlignment = Alignment.Center) {
        Box(Modifier.fillMaxWidth().height(size.height / visibleCount).then(focusBackground))
        AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    wheelItemCount = visibleCount
                    wrapSelectorWheel = false
                    setDividerThickness(0)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { picker ->
                picker.setTextColor(textColor)
                picker.setSelectedTextColor(textColor)
                picker.setTextSize(textSizePx)
                picker.setSelectedTextSize(textSizePx)
                // The old labels are dropped before the range changes, so a shorter list never
                // meets labels it cannot index.
                picker.displayedValues = null
                picker.minValue = 0
                picker.maxValue = (items.size - 1).coerceAtLeast(0)
                picker.displayedValues = items.toTypedArray()
                picker.value = selectedIndex.coerceIn(0, picker.maxValue)
                picker.setOnValueChangedListener { _, _, newVal -> onSelect(newVal) }
            }
        )
    }
}

/**
 * The sex choice of the profile form; a pick is sent as SexSelected.
 */
@Composable
fun SexSelectPage(modifier: Modifier, viewModel: PostPopulateProfileState, content: (PostPopulateEvent) -> Unit) {
    Box(modifier) {
        AddUserDataSexBox(viewModel.sex) { content(SexSelected(it)) }
    }
}
