package errorclick

import com.ui.errorSnackbar.ErrorSnackbarView

/** Hands the settings taps of the error rows to the listener set on [view] at the time of the tap. */
class ErrorSnackbarCallbacks(private val view: ErrorSnackbarView) : OnItemClickListener {

    override fun openPermissionSettings() {
        view.onItemClickListener?.openPermissionSettings()
    }

    override fun openHardwareConnectionSettings() {
        view.onItemClickListener?.openHardwareConnectionSettings()
    }
}
