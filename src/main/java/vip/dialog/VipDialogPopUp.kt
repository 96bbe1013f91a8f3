package vip.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.util.compose.VipBackground
import chat.ometv.dating.R
import com.valrebex.ui.vip.dialog.VipDialogViewModel

/**
 * The VIP pop-up: the benefits pager, the unlock button (UnlockVip) and the terms on the VIP
 * background, with a close button (ClosePopUp) at the top end.
 */
@Composable
fun VipDialogPopUp(viewModel: VipDialogViewModel) {
    val state = viewModel.state.collectAsState().value
    val content = remember(state) { VipContentLambda(state) { viewModel.handleEvent(UnlockVip.INSTANCE) } }
    VipBackground(modifier = Modifier.fillMaxSize(), isOnTop = false) {
        with(content) { invoke() }
        Icon(
            painter = painterResource(R.drawable.a_ic_dark_icon_input_clear),
            contentDescription = "Close",
            tint = Color.White,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(8.dp)
                .size(32.dp)
                .clickable { viewModel.handleEvent(ClosePopUp.INSTANCE) },
        )
    }
}
