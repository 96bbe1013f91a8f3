package errorclick

import com.pelveZa.ui.ErrorModel
import com.ui.errorSnackbar.ErrorSnackbarView
import com.utils.NotificationError

/**
 * Routes a tapped snackbar row to the view's [ErrorSnackbarView.onItemClickListener] by error type:
 * camera and microphone errors lead to the permission settings, HARDWARE_CONNECTION to the
 * connection settings. Other types have no action.
 */
class ErrorSnackbarCallbacks(private val view: ErrorSnackbarView) {

    fun onErrorClick(error: ErrorModel) {
        val listener = view.onItemClickListener ?: return
        when (error.type) {
            NotificationError.CAMERA, NotificationError.MICROPHONE -> listener.openPermissionSettings()
            NotificationError.HARDWARE_CONNECTION -> listener.openHardwareConnectionSettings()
            else -> {}
        }
    }
}
