package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import chat.ometv.dating.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalneto.common.bottomSheetDialog.BottomSheetDialogItemLayout
import fonts.FontLoader
import text.regex.format

/**
 * Styles a bottom sheet whose content [view] was just set: the sheet's own container turns
 * transparent, so the content's rounded-top background shows.
 */
fun applyBottomSheetStyle(view: View) {
    (view.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
}

/**
 * A bottom sheet with "Report", "Block" and "Cancel". Report first asks for a [ReportReason];
 * both actions go to [listener] and close the sheet. The caller shows the returned dialog.
 */
fun Context.showReportDialog(layoutInflater: LayoutInflater, listener: ReportBlockListener): Dialog {
    val fonts = FontLoader(this)
    val redColor = ContextCompat.getColor(this, R.color.textRedColor)
    val view = layoutInflater.inflate(R.layout.dialog_three_options_bottom_sheet, null)
    val topItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.topItemLayout)
    topItem.textView.text = format(getString(R.string.pozhalovatsia))
    topItem.textView.setTextColor(redColor)
    val midItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.midItemLayout)
    midItem.textView.text = format(getString(R.string.zablokirovat))
    midItem.textView.setTextColor(redColor)
    val bottomItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.bottomItemLayout)
    bottomItem.textView.text = format(getString(R.string.otmiena))
    bottomItem.textView.typeface = fonts.typeface
    bottomItem.textView.setTextColor(ContextCompat.getColor(this, R.color.textDarkGreyColor))
    val dialog = BottomSheetDialog(this)
    dialog.setContentView(view)
    applyBottomSheetStyle(view)
    topItem.setOnClickListener(ReportClickListener(this, listener, dialog, 0))
    midItem.setOnClickListener(ReportClickListener(this, listener, dialog, 1))
    bottomItem.setOnClickListener { dialog.dismiss() }
    return dialog
}

/**
 * One listener for the report sheet's actions, chosen by [index]: 0 closes the sheet and asks for
 * the reason to report, any other value closes it and blocks.
 */
class ReportClickListener(
    private val context: Context,
    private val listener: ReportBlockListener,
    private val dialog: Dialog,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        if (index == 0) {
            val reasons = ReportReason.values()
            AlertDialog.Builder(context)
                .setTitle(R.string.report_abuse)
                .setItems(reasons.map { context.getString(it.titleRes) }.toTypedArray()) { _, which ->
                    listener.onClickReport(reasons[which])
                }
                .setNegativeButton(R.string.otmiena, null)
                .show()
        } else {
            listener.onClickBlock()
        }
    }
}

/** The sheet helpers under the names the conversation screen calls them by. */
object SocialNetworkDialogBuilderImpl {
    fun setupSheetView(view: View) = applyBottomSheetStyle(view)

    fun forReportUser(context: Context, layoutInflater: LayoutInflater, callback: ReportBlockListener): Dialog =
        context.showReportDialog(layoutInflater, callback)

    fun reportUser(context: Context, layoutInflater: LayoutInflater, listener: ReportBlockListener): Dialog =
        forReportUser(context, layoutInflater, listener)
}

/** The gallery's name for [SocialNetworkDialogBuilderImpl]. */
typealias SheetDialogs = SocialNetworkDialogBuilderImpl
