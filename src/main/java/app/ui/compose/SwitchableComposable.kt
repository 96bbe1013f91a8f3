package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.ComposeUtils

class SwitchableComposable(
    private val target: Any,
    private val flag: Boolean,
    private val content: Any,
    private val changed: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {

        // Kind 0 casts to UserProfileState and EventCallback, and any other kind casts to Modifier and
        // a lambda. A mismatched type throws ClassCastException. The stored changed flags are sent
        // with bit 0 set.
        when(kind){
            0 -> ControlBox(target as UserProfileState,flag, content as EventCallback,  composer, changed or 0b1)
            else -> {
                ComposeUtils.vipBackground(target as Modifier, flag, content as (Float, Composer, Int) -> Unit, composer, changed or 0b1)
            }
        }
    }

}
