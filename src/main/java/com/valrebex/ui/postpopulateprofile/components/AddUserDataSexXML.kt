/*
 * Wraps a Compose sex selector in a FrameLayout for XML layouts. A MutableStateFlow holds the
 * selection and starts at MALE. A pick in the selector stores the new value first and then reports
 * it through onSexChanged.
 */
package com.valrebex.ui.postpopulateprofile.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.ui.sexselect.AddUserDataSexBox
import callbacks.EventCallback
import com.utils.SocialNetworkSex

class AddUserDataSexXML(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val sexState =
        kotlinx.coroutines.flow.MutableStateFlow(SocialNetworkSex.MALE)

    var onSexChanged: EventCallback? = null

    init {
        val composeView = ComposeView(context)
        addView(composeView)
        composeView.setContent {
            AddUserDataSexBox(sexState.collectAsState().value) {
                sexState.value = it
                onSexChanged?.invoke(it)
            }
        }
    }

    /**
     * A null argument falls back to MALE, the same as the starting value, and no callback is
     * fired.
     */
    fun setSex(sex: SocialNetworkSex?) {
        // j replaces the held value
        sexState.value = sex ?: SocialNetworkSex.MALE
    }
}
