/*
 * RecyclerView adapter for the error rows: the caller assigns the errors list and the colour mode,
 * and each bind paints the row and wires its optional settings button to the listener.
 */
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
import com.utils.NotificationError
import errorclick.OnItemClickListener

/**
 * The rows of ErrorSnackbarView, newest first. Camera and microphone errors offer the app's
 * permission settings, connection errors the Wi-Fi settings; green messages are confirmations,
 * the rest show in orange or, with [orange] off, in red.
 */
class ErrorsAdapter(
    private val listener: OnItemClickListener,
    private val context: Context
) : RecyclerView.Adapter<ErrorsAdapter.ErrorHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to refresh the rows
     * itself.
     */
    var errors: List<ErrorModel> = emptyList()

    var orange: Boolean = true
        set(value) {
            field = value
            // Rebinds every row, since the colour is picked at bind time.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = errors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorHolder =
        ErrorHolder(LayoutInflater.from(context).inflate(R.layout.layout_error_item, parent, false))

    override fun onBindViewHolder(holder: ErrorHolder, position: Int) {
        val error = errors[position]
        holder.messageTextView.text = error.message
        // Green wins over the orange switch, so a green message stays green even with orange off.
        val color = when {
            error.isGreenMessage -> R.color.ometvgreen
            orange -> R.color.ometvorange
            else -> R.color.textRedColor
        }
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, color))
        // Rows are recycled, so every branch sets both the visibility and the click listener; the
        // else branch clears the listener so a reused row cannot keep an earlier row's action.
        when (error.type) {
            NotificationError.CAMERA, NotificationError.MICROPHONE -> {
                holder.settingsButton.visibility = View.VISIBLE
                holder.settingsButton.setOnClickListener { listener.openPermissionSettings() }
            }
            NotificationError.HARDWARE_CONNECTION -> {
                holder.settingsButton.visibility = View.VISIBLE
                holder.settingsButton.setOnClickListener { listener.openHardwareConnectionSettings() }
            }
            else -> {
                holder.settingsButton.visibility = View.GONE
                holder.settingsButton.setOnClickListener(null)
            }
        }
    }

    class ErrorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageTextView: TextView = itemView.findViewById(R.id.errorMessageTextView)
        val settingsButton: TextView = itemView.findViewById(R.id.errorSettingsButton)
    }
}
