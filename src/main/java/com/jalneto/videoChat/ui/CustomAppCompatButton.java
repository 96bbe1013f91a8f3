/*
 * Composite button that inflates a layout holding a background frame and an image view, and shows
 * a TextDrawable in that image view. The constructors set the text to an empty string and bind
 * both child views. setTextDrawable pushes the drawable into the image view, while setText only
 * stores the string.
 */
package com.jalneto.videoChat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class CustomAppCompatButton extends FrameLayout {
    public static final int $stable = 8;
    /**
     * Bound from the inflated layout and returned by getBackgroundFrame. The setBackground
     * overload that takes a FrameLayout changes only this field.
     */
    private FrameLayout background;
    private ImageView frontImageView;
    private String text;
    private TextDrawable textDrawable;

    public CustomAppCompatButton(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.text = "";
        initView();
    }

    public CustomAppCompatButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.text = "";
        initView();
    }

    public CustomAppCompatButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.text = "";
        initView();
    }

    public final FrameLayout getBackgroundFrame() {
        return this.background;
    }

    public final String getText() {
        return this.text;
    }

    public final TextDrawable getTextDrawable() {
        return this.textDrawable;
    }

    public final void setBackground(FrameLayout frameLayout) {
        this.background = frameLayout;
    }

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.text = str;
    }

    /**
     * Fails with a NullPointerException if the image view was not found after inflation. A null
     * drawable is passed through and clears the image.
     */
    public final void setTextDrawable(TextDrawable textDrawable2) {
        ImageView imageView = this.frontImageView;
        Intrinsics.checkNotNull(imageView);
        imageView.setImageDrawable(textDrawable2);
        this.textDrawable = textDrawable2;
    }

    /**
     * The results of findViewById are cast without null checks, so a layout missing either id
     * leaves that field null.
     */
    private final void createOutlets() {
        this.background = (FrameLayout) findViewById(R.id.backgroundFrameLayout);
        this.frontImageView = (ImageView) findViewById(R.id.frontDrawableContainer);
    }

    private final void initView() {
        View.inflate(getContext(), R.layout.button_compat_emoji, this);
        createOutlets();
    }
}
