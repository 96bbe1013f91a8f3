/*
 * Frame view that inflates its own layout and, once attached under a lifecycle owner, pads its
 * bottom by the keyboard (IME) inset height; for example, a 300px keyboard gives 300px bottom
 * padding and a hidden one gives 0.
 */
package com.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import chat.ometv.dating.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class KeyboardInsetPadding (context: Context, attribs: AttributeSet?) : FrameLayout(context, attribs) {

    /**
     * Kept so that a repeat attach cancels the earlier launch before starting a new one.
     */
    var job: Job? = null

    init {
        inflate(context, R.layout.layout_inset_padding, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        findViewTreeLifecycleOwner()?.let { lco ->
            job?.cancel()
            job = lco.lifecycleScope.launch {
                // pads the bottom by the height of the keyboard
                ViewCompat.setOnApplyWindowInsetsListener(this@KeyboardInsetPadding) { view, insets ->
                    view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                    insets
                }
                // Asks for insets to be dispatched again so the listener runs without waiting for
                // the next insets change.
                ViewCompat.requestApplyInsets(this@KeyboardInsetPadding)
            }
        }
    }
}
