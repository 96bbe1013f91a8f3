package errorclick

/**
 * Actions of the error snackbar rows: permission errors open the app's permission settings and
 * connection errors the device's connection settings.
 */
interface OnItemClickListener {
    fun openPermissionSettings()

    fun openHardwareConnectionSettings()
}
