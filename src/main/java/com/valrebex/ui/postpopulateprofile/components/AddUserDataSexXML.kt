package com.valrebex.ui.postpopulateprofile.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import callbacks.EventCallback
import com.utils.SocialNetworkSex

class AddUserDataSexXML(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * The selector starts on MALE.
     */
    private val sexState =
        kotlinx.coroutines.flow.MutableStateFlow(SocialNetworkSex.MALE)

    var onSexChanged: EventCallback? = null

    init {
        val composeView = ComposeView(context)
        addView(composeView)
        composeView.setContent {
            SexSelectorContent(
                sexState = sexState,
                onSexChanged = onSexChanged
            )
        }
    }

    /**
     * Null falls back to MALE, the same as the initial value, so the held value is never null.
     */
    fun setSex(sex: SocialNetworkSex?) {
        // j replaces the held value
        sexState.j(sex ?: SocialNetworkSex.MALE)
    }
}
