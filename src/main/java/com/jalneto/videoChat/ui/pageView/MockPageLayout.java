/*
 * Builds a page from the layout_mock_page resource and exposes slots inside it where other views
 * can be placed. Each constructor inflates the layout into this view and looks up four containers,
 * so the attach methods, the getter and setOrientation work as soon as construction returns.
 * attachChatListView fills the chat-list frame with the given view, attachBottomView appends a
 * view to the bottom frame, and setOrientation applies one LinearLayout orientation to both linear
 * containers.
 */
package com.jalneto.videoChat.ui.pageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class MockPageLayout extends ConstraintLayout {
    public static final int $stable = 8;
    private FrameLayout chatListFrameLayout;
    public LinearLayout unscrollableContainer;
    private FrameLayout bottomUIUnscrollableFrameLayout;
    private LinearLayout pageLinearLayout;

    public MockPageLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public MockPageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public MockPageLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    /**
     * Must run after inflation, since each lookup searches this view's children. A missing id
     * fails the not-null check with a NullPointerException, and a view of another type fails the
     * cast with a ClassCastException.
     */
    private final void instantiateUIComponent() {
        View findViewById = findViewById(R.id.chatListPageLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.chatListFrameLayout = (FrameLayout) findViewById;
        View findViewById2 = findViewById(R.id.unscrollableFrameLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.bottomUIUnscrollableFrameLayout = (FrameLayout) findViewById2;
        View findViewById3 = findViewById(R.id.unscrollableContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        setUnscrollableContainer((LinearLayout) findViewById3);
        View findViewById4 = findViewById(R.id.pageLinearLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.pageLinearLayout = (LinearLayout) findViewById4;
    }

    private final void setupUI() {
        // Passing this as the root attaches the inflated views as children of this layout, which
        // is why the findViewById calls that follow can see them.
        inflate(getContext(), R.layout.layout_mock_page, this);
        instantiateUIComponent();
    }

    /**
     * Adds without removing anything, so repeated calls stack several children in the same bottom
     * frame.
     */
    public final void attachBottomView(View view) {
        FrameLayout frameLayout = this.bottomUIUnscrollableFrameLayout;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomUIUnscrollableFrameLayout");
            throw null;
        }
        frameLayout.addView(view);
    }

    public final void attachChatListView(View view) {
        FrameLayout frameLayout = this.chatListFrameLayout;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chatListFrameLayout");
            throw null;
        }
        // Both dimensions are -1, which is MATCH_PARENT, so the added view fills the whole
        // chat-list frame.
        frameLayout.addView(view, new ConstraintLayout.LayoutParams(-1, -1));
    }

    /**
     * Throws UninitializedPropertyAccessException only if the field was never assigned, which
     * cannot happen once a constructor has returned because setupUI assigns it.
     */
    public final LinearLayout getUnscrollableContainer() {
        LinearLayout linearLayout = this.unscrollableContainer;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("unscrollableContainer");
        throw null;
    }

    /**
     * Both containers always get the same value. For example, LinearLayout.VERTICAL (1) stacks
     * children top to bottom in each of them, and HORIZONTAL (0) lines them up side by side.
     */
    public final void setOrientation(int i) {
        getUnscrollableContainer().setOrientation(i);
        LinearLayout linearLayout = this.pageLinearLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageLinearLayout");
            throw null;
        }
        linearLayout.setOrientation(i);
    }

    public final void setUnscrollableContainer(LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        this.unscrollableContainer = linearLayout;
    }
}
