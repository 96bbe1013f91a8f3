package navigation

import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * One tab of the bottom navigation bar: [kind] is the tab's name from the app config, [tabView]
 * the tab's container and [button] its icon button, which also takes the tab's clicks.
 */
class NavBarTab(
    @JvmField val kind: String,
    @JvmField val tabView: ConstraintLayout,
    @JvmField val button: ImageButton,
) {
    val clickView: ImageButton
        get() = button
}
