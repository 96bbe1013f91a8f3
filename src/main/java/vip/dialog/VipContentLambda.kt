/*
 * Builds the scrolling body of the VIP dialog as a composable that runs inside a BoxScope,
 * stacking a title, a benefits pager, an unlock button and the terms from top to bottom.
 * VipContentLambda holds a VipDialogState and a click callback. The state supplies the pager's
 * starting item, the benefit counts, the free days and the price. The callback fires when the
 * unlock button is tapped.
 */
package vip.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.AutoSizeText
import app.ui.vip.VipPager
import app.ui.vip.VipUnlockButton
import app.ui.vip.VipTerms
import chat.ometv.dating.R
import java.util.Locale
import theme.Typography

/**
 * Callable holder of the dialog state and the click handler; callers invoke it from inside a Box
 * to emit the content.
 */
class VipContentLambda(
    private val state: VipDialogState,
    private val onClick: (Unit) -> Unit
) {
    @Composable
    operator fun BoxScope.invoke() {
        // Lets the column scroll when its content is taller than the space the Box gives it.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(33.dp))

            // Locale.ROOT makes the uppercasing the same on every device locale, so letters such
            // as i are not changed by locale-specific rules.
            val title = stringResource(R.string.get_more_attention).uppercase(Locale.ROOT)
            AutoSizeText(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 16.dp),
                color = Color.White,
                maxSize = 24.sp,
                fontWeight = FontWeight(700),
                fontFamily = Typography.fontFamily,
                maxLines = 1,
                textAlign = TextAlign.Center,
                lineHeight = 31.sp
            )

            VipPager(
                state.initialItem,
                state.sendMessagesBenefitCount,
                state.followupUsersBenefitCount,
                true,
                16.dp
            )

            Spacer(modifier = Modifier.height(22.dp))

            val buttonText = stringResource(R.string.otkryt_s_pomoshchiu_vip).uppercase(Locale.ROOT)
            val btnModifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(horizontal = 16.dp)

            // Keyed on onClick, so the wrapper lambda is rebuilt only when the callback changes
            // and the clickable modifier stays equal across recompositions.
            val onButtonClick = remember(onClick) { { onClick(Unit) } }
            VipUnlockButton(
                buttonText,
                R.drawable.a_ic_icon_ontap_unlock,
                btnModifier.clickable(onClick = onButtonClick)
            )

            Spacer(modifier = Modifier.height(16.dp))

            val termsModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)

            VipTerms(
                count = state.daysFree,
                modifier = termsModifier,
                price = state.price
            )

            Spacer(modifier = Modifier.height(16.dp))
            // The dialog window is set not to fit system windows, so this spacer pushes the last
            // content above the navigation bar instead of under it.
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}
