package report

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import dialogs.showReportDialog

typealias ReportBlockListener = dialogs.ReportBlockListener

typealias ReportReason = dialogs.ReportReason

/** The messages screen's name for the report sheet ([dialogs.showReportDialog]). */
object ButtonLayout {
    fun createReportDialog(context: Context, layoutInflater: LayoutInflater, listener: ReportBlockListener): Dialog =
        context.showReportDialog(layoutInflater, listener)
}
