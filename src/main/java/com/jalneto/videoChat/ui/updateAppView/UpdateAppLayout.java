/*
 * Builds a view that inflates the update-required layout into itself, fills the embedded
 * OnlineUsersLayout with a title and an offline icon, tints its own background, and passes taps on
 * the bordered update button to an optional Handler. Every constructor runs setupUI, which
 * inflates the layout, looks up the two children, fills them and then attaches the click listener,
 * in that order, because each step reads what the previous one set.
 */
package com.jalneto.videoChat.ui.updateAppView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.videoChat.ui.OnlineUsersLayout;
import com.ui.BorderedButtonLayout;

@StabilityInferred(parameters = 0)
public final class UpdateAppLayout extends LinearLayout {
    public static final int $stable = 8;

    /**
     * Set by instantiateUIComponents during construction; the null checks that throw
     * UninitializedPropertyAccessException only fire if a child is used before that lookup has
     * run.
     */
    private OnlineUsersLayout onlineUsersLayout;
    private BorderedButtonLayout borderButton;
    private Handler handler;

    /**
     * Re-applies the same title resource that setupUI sets; it can be called any time after
     * construction, because every constructor fills onlineUsersLayout.
     */
    public final void translate() {
        OnlineUsersLayout onlineUsersLayout = this.onlineUsersLayout;
        if (onlineUsersLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onlineUsersLayout");
            throw null;
        }
        onlineUsersLayout.setupText(R.string.challenge_app_update_required_dialog_title);
    }

    public UpdateAppLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public UpdateAppLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public UpdateAppLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    private final void instantiateUIComponents() {
        View findViewById = findViewById(R.id.onlineUsersView);
        // If the inflated layout has no view with this id, the check throws here during
        // construction instead of failing later on first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.onlineUsersLayout = (OnlineUsersLayout) findViewById;
        View findViewById2 = findViewById(R.id.updateButton);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.borderButton = (BorderedButtonLayout) findViewById2;
    }

    private final void setupUI() {
        // Inflation must come first, because the findViewById calls in instantiateUIComponents
        // search the children that this call attaches to this layout.
        inflate(getContext(), R.layout.layout_update_app, this);
        instantiateUIComponents();
        OnlineUsersLayout onlineUsersLayout = this.onlineUsersLayout;
        if (onlineUsersLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onlineUsersLayout");
            throw null;
        }
        onlineUsersLayout.setupText(R.string.challenge_app_update_required_dialog_title);
        OnlineUsersLayout onlineUsersLayout2 = this.onlineUsersLayout;
        if (onlineUsersLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onlineUsersLayout");
            throw null;
        }
        onlineUsersLayout2.getImageView().setImageResource(R.drawable.ic_offline);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundWithAlphaColor));
        // A clickable view consumes touch events in its own onTouchEvent, so taps on this view do
        // not reach views behind it.
        setClickable(true);
        setFocusable(true);
        setupHandlers();
    }

    // Named apart from View.getHandler(), which returns android.os.Handler
    public final Handler getUpdateHandler() {
        return this.handler;
    }

    private final void setupHandlers() {
        BorderedButtonLayout borderedButtonLayout = this.borderButton;
        if (borderedButtonLayout != null) {
            borderedButtonLayout.setOnClickListener(view -> handleUpdateClick(this, view));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("borderButton");
            throw null;
        }
    }

    private static final void handleUpdateClick(UpdateAppLayout layout, View view) {
        Intrinsics.checkNotNullParameter(layout, "this$0");
        // The handler is read at click time, so setHandler may be called before or after
        // construction; with no handler set, the tap does nothing.
        Handler handler = layout.handler;
        if (handler != null) {
            handler.updateAppClicked();
        }
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Callback for the update button, implemented by the owner of this view and registered through
     * setHandler.
     */
    public interface Handler {
        void updateAppClicked();
    }
}
