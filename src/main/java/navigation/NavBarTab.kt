package navigation

import android.view.View
import android.widget.ImageButton

/**
 * One bottom-bar tab: its config key ([kind]), the layout added to the bar ([tabView]) and its
 * icon [button], which takes the taps ([clickView]).
 */
class NavBarTab(
    @JvmField val kind: String,
    @JvmField val tabView: View,
    @JvmField val button: ImageButton
) {
    val clickView: View
        get() = button
}
