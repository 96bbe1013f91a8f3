package errorclick

/** The two settings buttons of ErrorSnackbarView's error rows. */
interface OnItemClickListener {
    fun openPermissionSettings()

    fun openHardwareConnectionSettings()
}
