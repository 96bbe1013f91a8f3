/*
 * Keeps a process-wide list of reported users, newest first, capped at maxReportedImagesCount.
 * addUser and replaceLastReportedBitmap notify the single optional handler. clear, selectFirst and
 * unselectAll change the list without notifying it.
 */
package com.jalneto.videoChat.ui.reportAbuse.dataSource

import android.graphics.Bitmap

import com.evneren.GlobalConstants
import com.pelveZa.videochat.ui.ReportedUserModel

object ReportedUsersRepository {

    interface Handler {
        fun onNeedUpdate()
    }

    var users = ArrayList<ReportedUserModel>()
    var handler: Handler? = null

    fun addUser(reportedUserModel: ReportedUserModel) {
        users.add(0, reportedUserModel)
        // Checked after inserting, so the list keeps at most maxReportedImagesCount entries:
        // with a limit of 5, a sixth add trims back to 5.
        if (users.size > GlobalConstants.app.maxReportedImagesCount) {
            users.removeAt(users.size - 1)
        }
        handler?.onNeedUpdate()
    }

    fun clear() {
        users.clear()
    }

    /**
     * Index 0 is the most recent report because addUser inserts at the front. An empty list is
     * left untouched and the handler is not called.
     */
    fun replaceLastReportedBitmap(bitmap: Bitmap?) {
        if (users.size > 0) {
            users[0].bitmap = bitmap
            handler?.onNeedUpdate()
        }
    }

    fun selectFirst() {
        unselectAll()
        if (users.size > 0) {
            users[0].isSelected = true
        }
    }

    fun unselectAll() {
        for (i in 0 until users.size) {
            users[i].isSelected = false
        }
    }
}
