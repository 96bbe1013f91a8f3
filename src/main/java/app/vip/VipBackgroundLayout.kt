/*
 * Lays out a Column whose scrollable part takes the remaining height, above an invisible click box
 * that only reserves space. A second, visible click box is drawn over that space, aligned to the
 * bottom of the enclosing Box. Both copies get the same state, so the reserved height follows the
 * visible box and the scroll area ends where it begins.
 */
package app.vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.vip.VipPager
import chat.ometv.dating.R

// Content of the VIP proposition background: a scrollable avatar and pager, with the click box pinned to the bottom.
@Composable
internal fun BoxScope.VipBackgroundLayout(state: VipFragmentState, onActionDispatched: (VipEvent) -> Unit) {
    val fadeOutPadding = dimensionResource(R.dimen.fade_out_padding)

    Column {
        // weight(1f) gives this column all height left after the hidden click box;
        // Arrangement.Center centres the content when it is shorter than that.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.height(22.dp))

            VipAvatar(state)

            VipPager(
                state.initialItem,
                state.sendMessagesBenefitCount,
                state.followupUsersBenefitCount,
                false,
                16.dp
            )

            Spacer(modifier = Modifier.height(22.dp))
        }

        // Invisible copy that keeps room below the scroll area for the pinned click box.
        ClickBoxConstraint(Modifier.fillMaxWidth().alpha(0f), state) {}
    }

    // Aligns the visible click box to the Box's bottom edge, over the space the hidden copy
    // reserved.
    val _clmVipAvatar = Modifier.fillMaxWidth()
        .align(Alignment.BottomCenter)

    // The wrapper lambda is remembered per onActionDispatched, so a new one is made only when the
    // callback changes.
    ClickBoxConstraint(
        _clmVipAvatar,
        state,
        remember(onActionDispatched) { { action: VipEvent -> onActionDispatched(action) } }
    )
}
