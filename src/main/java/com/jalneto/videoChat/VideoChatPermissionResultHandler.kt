/*
 * Handles permission results for the video chat screen. Results for the optional-permission
 * request code are ignored. For any other code, the device state is stored globally and checking
 * is cleared. A full grant then resumes either the location and relogin flow or the permission
 * flow. A denial shows a dialog whose buttons open the app settings or ask for the permissions
 * again.
 */
package com.jalneto.videoChat

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.network.AppGlobals
import com.evneren.GlobalConstants
import com.utils.PermissionManager
import com.utils.PermissionResult
import com.utils.PermissionDeniedDialog

class VideoChatPermissionResultHandler : PermissionManager.Handler {
    private val requestCode: Int
    private val fragment: VideoChatFragment

    constructor(requestCode: Int, videoChatFragment: VideoChatFragment) {
        this.requestCode = requestCode
        fragment = videoChatFragment
    }

    companion object {
        /**
         * Dialog button callback that restarts the permission request through the fragment.
         */
        private fun retryPermissionsAction(
            fragment: VideoChatFragment,
            di: DialogInterface,
            i: Int
        ) {
            fragment.onRequirePermissions()
        }

        /**
         * Opens this app's system details page in a new task, addressed by a package URI, so the
         * user can grant permissions there.
         */
        private fun openAppSettingsAction(
            fragment: VideoChatFragment,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            val myAppSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            myAppSettings.data =
                Uri.fromParts("package", fragment.requireActivity().packageName, null)
            fragment.startActivity(myAppSettings)
        }
    }

    override fun result(result: PermissionResult) {
        // Optional-permission results change no global state and show no dialog.
        if (requestCode != GlobalConstants.requestCode.permissionOptionalCode) {
            val state = result.deviceState
            AppGlobals.permissionState = state
            AppGlobals.isChecking = false
            // A null denied string means nothing was refused.
            if (result.deniedString == null) {
                if (requestCode != GlobalConstants.requestCode.permissionOptionalCode) {
                    // Location results take the GEO or SIM-country relogin path, and any other
                    // code re-runs the permission request.
                    if (requestCode == GlobalConstants.requestCode.permissionLocationCode) {
                        fragment.maybeCheckGEOPermissionOrSimCountryAndRelogin()
                    } else {
                        fragment.onRequirePermissions()
                    }
                }
            } else {
                val deniedString = result.deniedString
                if (deniedString != null) {
                    // First button opens the app settings, second one asks for the permissions again
                    PermissionDeniedDialog.show(
                        fragment.requireContext(),
                        deniedString,
                        DialogInterface.OnClickListener { di, i ->
                            openAppSettingsAction(fragment, di, i)
                        },
                        DialogInterface.OnClickListener { di, i ->
                            retryPermissionsAction(fragment, di, i)
                        }
                    )
                }
            }
        }
    }
}
