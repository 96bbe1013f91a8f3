/*
 * Shows a stack of error messages in a RecyclerView and keeps at most one error per
 * NotificationError type. showError puts a new error at index 0, and removeError drops the
 * matching one. Both hand the list to ErrorsAdapter and send the matching insert or remove
 * notification, so ErrorItemAnimator can animate it. With reverseLayout set, index 0 sits at the
 * bottom, so newer errors appear below older ones. An auto-hiding error schedules a DelayedTask on
 * a one-shot Timer.
 */
package com.ui.errorSnackbar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.ui.ErrorModel
import com.utils.NotificationError
import dataSource.ErrorItemAnimator
import dataSource.ErrorsAdapter
import errorclick.ErrorSnackbarCallbacks
import errorclick.OnItemClickListener
import java.util.Timer
import java.util.TimerTask
import app.data2.DelayedTask

@StabilityInferred(parameters = 0)
class ErrorSnackbarView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Index order here is the adapter position order that the notify calls rely on.
     */
    private val errors: ArrayList<ErrorModel> = arrayListOf()
    private lateinit var recyclerView: RecyclerView
    var onItemClickListener: OnItemClickListener? = null

    init {
        inflate(context, R.layout.layout_snackbar_view, this)
        recyclerView = findViewById(R.id.errorRecyclerView)
        recyclerView.itemAnimator = ErrorItemAnimator()

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutManager.reverseLayout = true
        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = ErrorsAdapter(ErrorSnackbarCallbacks(this), context)
    }

    fun removeError(type: NotificationError) {
        errors.forEachIndexed { idx, s ->
            if (s.type == type) {
                errors.removeAt(idx)
                (recyclerView.adapter as ErrorsAdapter).errors = errors
                recyclerView.adapter?.notifyItemRemoved(idx)
                // Returning at once is required: forEachIndexed walks an iterator, and continuing
                // after removeAt would throw ConcurrentModificationException.
                return
            }
        }
    }

    fun showError(error: ErrorModel, shouldHideAuto: Boolean) {
        // A second error of an already shown type is ignored entirely, so no extra timer is
        // started for it.
        if (errors.map { it.type }.contains(error.type)) return

        errors.add(0, error)
        (recyclerView.adapter as ErrorsAdapter).errors = errors
        recyclerView.adapter?.notifyItemInserted(0)

        if (shouldHideAuto) {
            // Each auto-hiding error gets its own Timer, whose task runs on the Timer's background
            // thread after a delay in milliseconds; cancelling in finally ends that thread even if
            // the task throws.
            val timer = Timer()
            val task = DelayedTask(1, this, error)
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        try {
                            task.run()
                        } finally {
                            timer.cancel()
                        }
                    }
                },
                GlobalConstants.ui.showErrorMessageDuration
            )
        }
    }

    /**
     * The nullable cast makes this a no-op when no adapter is set.
     */
    fun setOrange(isOrange: Boolean) {
        (recyclerView.adapter as ErrorsAdapter?)?.orange = isOrange
    }
}
