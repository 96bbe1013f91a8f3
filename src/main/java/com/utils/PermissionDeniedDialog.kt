package com.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import chat.ometv.dating.R

/**
 * Dialog shown when a permission was denied for good: [text] (PermissionManager's denied string)
 * says to enable it in the app settings. The positive button runs [onSettings], the negative one
 * [onOther]; it can't be dismissed otherwise, so one of the two always runs.
 */
object PermissionDeniedDialog {

    @JvmStatic
    fun show(
        context: Context,
        text: String,
        onSettings: DialogInterface.OnClickListener,
        onOther: DialogInterface.OnClickListener,
    ) {
        AlertDialog.Builder(context)
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton(R.string.nastroiki_prilozhieniia, onSettings)
            .setNegativeButton(R.string.otmiena, onOther)
            .show()
    }
}
