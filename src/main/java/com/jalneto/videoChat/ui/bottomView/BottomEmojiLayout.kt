package com.jalneto.videoChat.ui.bottomView

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import chat.ometv.dating.R
import com.evneren.GlobalConstants

/**
 * The bar under the video chat: the camera switch, a row of emoji that are sent with one tap, and
 * the button that opens the text input. The row starts with the default emoji; those typed in a
 * message come first. The emoji and the text button only work while a dialog is
 * open ([isEmojiActive]).
 */
class BottomEmojiLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface Handler {
        fun emojiClicked(emoji: String?)
    }

    private var handler: Handler? = null
    private var shownEmojis: List<String> = emptyList()
    private val emojiContainer = LinearLayout(context)

    val switchCameraButton = ImageButton(context)
    val startTextButton = ImageButton(context)

    var isEmojiActive: Boolean = false
        set(value) {
            field = value
            applyActiveState()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A bar along the bottom of the page frame it is attached to.
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        switchCameraButton.setImageResource(android.R.drawable.ic_menu_camera)
        switchCameraButton.setBackgroundResource(android.R.color.transparent)
        startTextButton.setImageResource(R.drawable.a_icon_button_message_chat)
        startTextButton.setBackgroundResource(android.R.color.transparent)
        emojiContainer.orientation = HORIZONTAL
        emojiContainer.gravity = Gravity.CENTER_VERTICAL
        val scroll = HorizontalScrollView(context)
        scroll.isHorizontalScrollBarEnabled = false
        scroll.addView(emojiContainer)
        addView(switchCameraButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(scroll, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(startTextButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        updateEmojiList(GlobalConstants.ui.defaultEmojis)
    }

    fun setEmojiBoardHandler(handler: Handler?) {
        this.handler = handler
    }

    /** The emoji just typed move to the front of the row; the row keeps its length. */
    fun updateEmojiList(emojis: List<String>) {
        val row = (emojis + shownEmojis.filter { it !in emojis }).take(maxOf(shownEmojis.size, emojis.size))
        shownEmojis = row
        emojiContainer.removeAllViews()
        for (emoji in row) {
            val item = TextView(context)
            item.text = emoji
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, EMOJI_TEXT_SIZE_SP)
            item.gravity = Gravity.CENTER
            val padding = (EMOJI_PADDING_DP * resources.displayMetrics.density).toInt()
            item.setPadding(padding, padding, padding, padding)
            item.setOnClickListener { handler?.emojiClicked(emoji) }
            emojiContainer.addView(item)
        }
        applyActiveState()
    }

    private fun applyActiveState() {
        val alpha = if (isEmojiActive) 1f else INACTIVE_ALPHA
        for (i in 0 until emojiContainer.childCount) {
            val item = emojiContainer.getChildAt(i)
            item.isEnabled = isEmojiActive
            item.alpha = alpha
        }
        startTextButton.isEnabled = isEmojiActive
        startTextButton.alpha = alpha
    }

    private companion object {
        const val EMOJI_TEXT_SIZE_SP = 24f
        const val EMOJI_PADDING_DP = 6f
        const val INACTIVE_ALPHA = 0.4f
    }
}
