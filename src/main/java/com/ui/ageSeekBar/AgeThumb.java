/*
 * Thumb view for an age seek bar. It inflates the age_thumb layout into itself and keeps
 * references to the TextView and round ImageView found there. Both are exposed through getters
 * that throw when the field is null and setters that reject null.
 */
package com.ui.ageSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class AgeThumb extends FrameLayout {
    public ImageView backgroundImageView;
    public TextView textView;

    /**
     * Inflation must come before the findViewById calls, because the child views exist only once
     * age_thumb is attached to this layout. A missing id fails the not-null check with an
     * exception.
     */
    public AgeThumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.age_thumb, this);
        View thumbAgeView = findViewById(R.id.thumbAgeTextView);
        Intrinsics.checkNotNullExpressionValue(thumbAgeView, "findViewById(...)");
        setTextView((TextView) thumbAgeView);
        View thumbRoundView = findViewById(R.id.thumbRoundImageView);
        Intrinsics.checkNotNullExpressionValue(thumbRoundView, "findViewById(...)");
        setBackgroundImageView((ImageView) thumbRoundView);
    }

    /**
     * The field is public and may be reassigned; if it is null, null is returned only when throwUninitializedPropertyAccessException
     * returns normally.
     */
    public final TextView getTextView() {
        TextView view = this.textView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textView");
        return null;
    }

    /**
     * Rejecting null here means the getter's check can fail only when the public field is assigned
     * null directly.
     */
    public final void setTextView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.textView = textView;
    }

    /**
     * Throws UninitializedPropertyAccessException when the field is null, the same contract as
     * getTextView.
     */
    public final ImageView getBackgroundImageView() {
        ImageView imageView = this.backgroundImageView;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("backgroundImageView");
        return null;
    }

    public final void setBackgroundImageView(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.backgroundImageView = imageView;
    }
}
