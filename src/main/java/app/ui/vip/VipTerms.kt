/*
 * Shows the subscription terms for a paid offer: a short summary line, an underlined toggle label,
 * and a longer legal text that animates in below when toggled. Both texts come from string
 * resources whose placeholders are replaced with the caller's count and price. One remembered
 * boolean holds the collapsed or expanded state, and tapping either the label or the expanded text
 * flips it.
 */
package app.ui.vip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import theme.Typography

/**
 * The modifier goes only on the outer column. The price string is inserted exactly as given, so
 * the caller must pass it already formatted.
 */
@Composable
fun VipTerms(modifier: Modifier, count: Int, price: String) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each replace call swaps every exact, case-sensitive match of its placeholder and leaves
        // the text unchanged if that placeholder is absent. For example, with count 3 and price
        // "$4.99", both markers in the summary template become "3" and "$4.99".
        val basicText =
            stringResource(R.string.n_days_free_then_price_slash_month_cancel_anytime).replace(
                GlobalConstants.stringLocalizationPlaceholder.count,
                count.toString(),
                false
            ).replace(
                GlobalConstants.stringLocalizationPlaceholder.price,
                price,
                false
            )

        // The same two substitutions run on the long terms text, so any count or price marker in
        // it matches the summary line.
        val basicText2 =
            stringResource(R.string.this_is_a_monthly_subscription_unless_you_cancel_the_subscription_you_will_be_charged_price_every_month_you_can_cancel_your_subscription_at_any_time_in_the_subscriptions_section_on_google_play_when_you_cancel_your_subscription_youll_lose_access_to_the_subscription_at_the_end_of_the_current_billing_period).replace(
                GlobalConstants.stringLocalizationPlaceholder.count,
                count.toString(),
                false
            ).replace(
                GlobalConstants.stringLocalizationPlaceholder.price,
                price,
                false
            )

        Text(
            text = basicText,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )

        // Starts collapsed and is kept across recompositions for as long as this composable stays
        // on screen.
        var isExpanded by remember { mutableStateOf(false) }

        Text(
            text = stringResource(R.string.terms_and_conditions),
            modifier = Modifier.Companion
                .align(Alignment.CenterHorizontally)
                .clickable {
                    isExpanded = !isExpanded
                },
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            fontFamily = Typography.fontFamily,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )


        // The default enter and exit animations expand and fade the block.
        AnimatedVisibility(visible = isExpanded) {
            Column {
                // The spacer sits inside the animated block, so the gap disappears along with the
                // text.
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = basicText2,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                        .clickable {
                            // This text shows only while expanded, so tapping it always collapses
                            // the block.
                            isExpanded = !isExpanded
                        },
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
                )
            }

        }

    }
}
