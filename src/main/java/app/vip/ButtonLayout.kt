package app.vip

import android.content.res.Configuration
import android.view.View

/**
 * Runs once, on the first layout after a configuration change: the VIP fragment sets its system
 * bars again for the new configuration.
 */
class ButtonLayout(
    private val fragment: VipDialogFragment,
    private val configuration: Configuration,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        fragment.manageSystemUi(configuration)
    }
}
