/*
 * Frame layout that, when constructed, inflates the message section header layout and adds it as a
 * child.
 */
package com.ui.stickyheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class StickyHeaderItemDecorationInterceptorLayout extends FrameLayout {

    public StickyHeaderItemDecorationInterceptorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // With a null parent, the header's own layout_ attributes are not applied, and addView
        // then gives it this FrameLayout's default layout params.
        View view = View.inflate(getContext(), R.layout.item_message_seaction_header, null);
        addView(view);
        TextView sectionItemTextView = (TextView) view.findViewById(R.id.sectionItemTextView);
    }
}
