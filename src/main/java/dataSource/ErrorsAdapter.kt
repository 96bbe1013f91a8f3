package dataSource

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.pelveZa.ui.ErrorModel
import errorclick.ErrorSnackbarCallbacks

/**
 * Rows of the error snackbar, one per [ErrorModel]. A green message gets the green background;
 * the rest are orange while [orange] is set (the default) and red otherwise. A tap goes to
 * [callbacks].
 */
class ErrorsAdapter(
    private val callbacks: ErrorSnackbarCallbacks,
    private val context: Context,
) : RecyclerView.Adapter<ErrorsAdapter.ErrorViewHolder>() {

    var errors: List<ErrorModel> = emptyList()

    var orange = true
        set(value) {
            field = value
            notifyItemRangeChanged(0, errors.size)
        }

    class ErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageTextView: TextView = view.findViewById(R.id.errorMessageTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_error_snackbar, parent, false)
        return ErrorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ErrorViewHolder, position: Int) {
        val error = errors[position]
        holder.messageTextView.text = error.message
        val colorRes = when {
            error.isGreenMessage -> R.color.ometvgreen
            orange -> R.color.ometvorange
            else -> R.color.textSubtitleError
        }
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, colorRes))
        holder.itemView.setOnClickListener { callbacks.onErrorClick(error) }
    }

    override fun getItemCount(): Int = errors.size
}
