/*
 * Hosts a Compose login switch inside a FrameLayout so XML layouts can use it. A MutableStateFlow
 * holds the checked flag and the composable reads it; a user toggle writes the flag back first and
 * then notifies onCheckedChanged.
 */
package com.valrebex.ui.compose.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.collectAsState
import app.ui.compose.LoginSwitch
import callbacks.EventCallback
import theme.AppTheme

class LoginSwitchXML(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val checkedState = kotlinx.coroutines.flow.MutableStateFlow(true)
    var onCheckedChanged: EventCallback? = null

    init {
        val composeView = ComposeView(context)
        addView(composeView)

        composeView.setContent {
            AppTheme { LoginSwitch(checkedState.collectAsState().value) { checkedState.value = it; onCheckedChanged?.invoke(it) } }
        }
    }

    /**
     * Only updates the flow, so the switch redraws without calling onCheckedChanged.
     */
    fun setChecked(isChecked: Boolean) {
        checkedState.value = isChecked
    }
}
