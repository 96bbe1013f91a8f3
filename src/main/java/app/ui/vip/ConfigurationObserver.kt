package app.ui.vip

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/**
 * Run for each new configuration (a rotation, a resize): the measured pager height no longer
 * holds, so it is cleared and the pager measures itself again.
 */
class ConfigurationObserver(
    private val configuration: Configuration,
    private val pagerHeight: MutableState<Dp>,
) {
    operator fun invoke() {
        pagerHeight.value = Dp.Unspecified
    }
}
