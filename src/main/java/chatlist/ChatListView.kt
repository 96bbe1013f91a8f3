package chatlist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The video chat message list. A single tap that lands on no row (the empty space above the
 * messages) goes to the click handler; the cube uses it to close the text input.
 */
class ChatListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var clickHandler: ChatListClickHandler? = null

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (findChildViewUnder(e.x, e.y) == null) {
                clickHandler?.onClick()
                return true
            }
            return false
        }
    })

    fun setClickHandler(handler: ChatListClickHandler?) {
        clickHandler = handler
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        tapDetector.onTouchEvent(e)
        return super.onTouchEvent(e)
    }
}
