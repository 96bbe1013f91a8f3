/*
 * Builds a text input row by inflating a layout, binding its icon, text field, clear button,
 * underline and progress views, then applying XML attributes. The property setters write straight
 * to those views, so they only work after the views are bound, which is why each constructor calls
 * initView before init. Focus and text listeners show the clear button only while the field has
 * focus, holds text and the right icon is enabled. They also forward focus and text changes to the
 * optional callback. Releasing back before the input method handles it clears focus.
 */
package com.jalneto.common.settings.layouts

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import chat.ometv.dating.R
import com.utils.extensions.toPx

class EditTextLayout : ConstraintLayout {

    /**
     * When this is null, focus and text events are simply not forwarded.
     */
    var editTextLayoutInterface: EditTextLayoutInterface? = null
    lateinit var leftImageView: ImageView
    lateinit var editText: EditText
    lateinit var rightButton: ImageButton
    lateinit var underLineView: View
    lateinit var progressBar: ProgressBar

    /**
     * Turns off keyboard input, cursor movement, clicks and touch focus, while the field keeps
     * showing its text.
     */
    fun disableEdits() {
        // Disable editing
        editText.movementMethod = null
        editText.keyListener = null
        editText.isEnabled = false
        editText.isClickable = false
        editText.isFocusableInTouchMode = false
    }

    /**
     * True sets a multi-line, sentence-capitalised type. False sets a type with both sentence and
     * word capitalisation flags and no multi-line flag.
     */
    var isDynamicaHeight: Boolean = false
        set(value) {
            field = value
            if (field) {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE
            } else {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS
            }
        }

    /**
     * Setting this to false hides the progress bar but does not restore the right button. The
     * button's visibility is next set by the focus or text listeners.
     */
    var isProgressBarVisible: Boolean = false
        set(value) {
            field = value
            if (field) {
                rightButton.visibility = View.INVISIBLE
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        }

    /**
     * False uses INVISIBLE rather than GONE, so the underline keeps its space in the layout.
     */
    var isUnderlineVisible: Boolean = false
        set(value) {
            field = value
            if (field)
                underLineView.visibility = View.VISIBLE
            else
                underLineView.visibility = View.INVISIBLE
        }

    /**
     * Changes the left margin on the edit text's existing layout params: 12 beside a visible icon
     * and 16 when the icon is gone.
     */
    var isLeftIconVisible: Boolean = true
        set(value) {
            field = value
            val params = editText.layoutParams as LayoutParams
            if (field) {
                leftImageView.visibility = View.VISIBLE
                params.leftMargin = 12.toPx
            } else {
                leftImageView.visibility = View.GONE
                params.leftMargin = 16.toPx
            }
        }

    /**
     * The button and margin follow the flag and the current text only at the moment of setting, so
     * an empty field gets the hidden button and the 16 margin even when the flag is true. Later
     * text changes only toggle the button's visibility, never the margin.
     */
    var isRightIconVisible: Boolean = true
        set(value) {
            field = value
            val params = editText.layoutParams as LayoutParams
            if (field && editText.text.toString().isNotEmpty()) {
                rightButton.visibility = View.VISIBLE
                params.rightMargin = 12.toPx
            } else {
                rightButton.visibility = View.GONE
                params.rightMargin = 16.toPx
            }
        }

    /**
     * This constructor skips init, so no property setter runs and the underline and icons keep
     * whatever state the inflated layout gives them.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
        init(attrs)
    }

    /**
     * Each assignment runs its property setter, so the views must already be bound. A missing
     * leftIconImage attribute falls back to a_icon_languages. recycle releases the typed array,
     * and it must not be read afterwards.
     */
    private fun init(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.EditTextLayout, 0, 0).apply {
            isUnderlineVisible = getBoolean(R.styleable.EditTextLayout_underlineVisible, false)
            isLeftIconVisible = getBoolean(R.styleable.EditTextLayout_leftIconVisible, true)
            isRightIconVisible = getBoolean(R.styleable.EditTextLayout_rightIconVisible, true)
            leftImageView.setImageResource(getResourceId(R.styleable.EditTextLayout_leftIconImage,
                    R.drawable.a_icon_languages))
            recycle()
        }
    }

    /**
     * The order is required: inflate adds the child views, instantiateUIComponents looks them up,
     * and setupActions attaches listeners to them.
     */
    private fun initView(context: Context) {
        inflate(context, R.layout.layout_image_edit_text_main, this)
        instantiateUIComponents()
        setupActions()
    }

    private fun instantiateUIComponents() {
        leftImageView = findViewById(R.id.leftImageView)
        editText = findViewById(R.id.editText)
        rightButton = findViewById(R.id.rightButton)
        underLineView = findViewById(R.id.topSeparatorView)
        progressBar = findViewById(R.id.editTextProgressBar)

        // Going through the setter overwrites the inflated input type with the non-multi-line type
        // at startup.
        isDynamicaHeight = false // use default EditText values
    }

    private fun setupActions() {
        // setText(null) itself fires the watcher's onTextChanged with empty text, so the callback
        // receives "" from there and again on the next line.
        rightButton.setOnClickListener {
            editText.setText(null)
            editTextLayoutInterface?.onTextChange("")
        }

        // Gaining focus restores the left icon to full opacity and shows the clear button only if
        // it is enabled and text is present. Losing focus dims the icon to 0.5 and hides the
        // button.
        editText.setOnFocusChangeListener { _, hasFocus ->
            // Icons
            editTextLayoutInterface?.onFocusChange(hasFocus)
            if (hasFocus) {
                leftImageView.alpha = 1.0f
                if (isRightIconVisible && editText.text.toString().isNotEmpty()) {
                    rightButton.visibility = View.VISIBLE
                } else {
                    rightButton.visibility = View.INVISIBLE
                }
            } else {
                leftImageView.alpha = 0.5f
                rightButton.visibility = View.INVISIBLE
            }
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            // This runs for every change, including programmatic setText. The hasFocus check keeps
            // the button hidden for text set while the field is unfocused.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                editTextLayoutInterface?.onTextChange(text.toString())
                if (isRightIconVisible && text.isNotEmpty() && editText.hasFocus()) {
                    rightButton.visibility = View.VISIBLE
                } else {
                    rightButton.visibility = View.INVISIBLE
                }
            }
        })
    }

    interface EditTextLayoutInterface {
        fun onFocusChange(hasFocus: Boolean)
        fun onTextChange(text: String)
    }

    /**
     * The event is always passed on through dispatchKeyEvent and its result returned, whether or
     * not focus was cleared.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            clearFocus()
        }
        return dispatchKeyEvent(event)
    }
}
