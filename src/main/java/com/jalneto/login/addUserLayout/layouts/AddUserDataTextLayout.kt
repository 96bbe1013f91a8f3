/*
 * A compound form row that inflates its child views into itself, wires their listeners and
 * restyles itself as the user types or moves focus. Each constructor runs the same setup: inflate,
 * look up the children, then attach listeners. Every text change and focus change goes through
 * updateView, which dims the row when the field is empty and unfocused. The clear button empties
 * both the edit field and the label. setText can also switch the row to a read-only label.
 */
package com.jalneto.login.addUserLayout.layouts

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import chat.ometv.dating.R

class AddUserDataTextLayout : ConstraintLayout {

    lateinit var imageView: ImageView
    lateinit var textView: TextView
    lateinit var editText: EditText
    lateinit var button: ImageView
    lateinit var separatorLayout: FrameLayout

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // The layout must be inflated before the lookups below, or the lateinit fields would stay
        // unset and throw on first use.
        inflate(context, R.layout.layout_create_profile_guest_text, this)
        instantiateUIComponents()
        setupListeners()
    }

    private fun instantiateUIComponents() {
        this.imageView = findViewById(R.id.imageView)
        this.textView = findViewById(R.id.textView)
        this.editText = findViewById(R.id.editText)
        this.button = findViewById(R.id.button)
        this.separatorLayout = findViewById(R.id.separatorLayout)
    }

    // When not editable, the text is shown read-only and the clear button is disabled.
    fun setText(text: String, isEnabled: Boolean = true) {
        // This only ever turns editing off: calling again with true does not re-enable the field
        // or the button.
        if (!isEnabled) {
            textView.visibility = View.VISIBLE
            editText.isEnabled = false
            editText.visibility = View.INVISIBLE
            button.isEnabled = false
            // This clears the click listener on the row itself, not on the clear button.
            setOnClickListener(null)
        }
        textView.text = text
        // Setting the text fires the text watcher, so the row is restyled right away for the
        // current focus.
        editText.setText(text)
    }

    private fun setupListeners() {
        button.setOnClickListener { view ->
            onClearClicked(this, view)
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing does not change focus, so the field's current focus state is passed on.
                updateView(editText.isFocused)
            }

            override fun afterTextChanged(s: Editable) = Unit
        })
        editText.setOnFocusChangeListener { view: View, bool: Boolean ->
            onEditFocusChanged(this, view, bool)
        }
    }

    private fun onEditFocusChanged(view: AddUserDataTextLayout, v: View, hasFocus: Boolean) {
        view.updateView(hasFocus)
    }

    private fun onClearClicked(view: AddUserDataTextLayout, v: View) {
        // Clearing fires the watcher as well, so an unfocused row dims at once.
        view.editText.setText("")
        view.textView.text = ""
    }

    private fun updateView(hasFocus: Boolean) {
        // The row dims only when both hold: an empty but focused field keeps full styling.
        if (editText.text.isEmpty() && !hasFocus) {
            imageView.alpha = 0.5f
            button.visibility = View.INVISIBLE
            editText.setTextColor(ContextCompat.getColor(context, R.color.halfAlphaWhiteColor))
            separatorLayout.alpha = 0.5f
            return
        }
        imageView.alpha = 1f
        // A read-only row never shows the clear button, even when it has text.
        if (editText.isEnabled) {
            button.visibility = View.VISIBLE
        } else {
            button.visibility = View.INVISIBLE
        }
        editText.setTextColor(ContextCompat.getColor(context, R.color.whiteColor))
        separatorLayout.alpha = 1f
    }
}
