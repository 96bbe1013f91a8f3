/*
 * Builds a card-shaped button by inflating sn_login_button_layout into itself, binding its child
 * views to the public fields and then styling them from the SnLoginButton XML attributes. Callers
 * switch it with setLoading between a normal state, which shows text, icon and ripple container,
 * and a loading state, which shows only the progress bar. setEnabled dims the content and shows an
 * overlay when the button is disabled. Every method reads the bound fields and throws
 * UninitializedPropertyAccessException if one is null, so the constructor's binding must finish
 * before any other method runs, including setupText, which the constructor itself calls.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.internal.StabilityInferred;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class SnLoginButton extends CardView {
    public FrameLayout backgroundHolder;
    public FrameLayout overlay;
    public CardView cardView;
    public FrameLayout rippleContainer;
    public TextView textView;
    public ImageView imageView;
    public ProgressBar progressBar;
    public boolean loading;

    public SnLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first: each findViewById below searches the children it adds, and a
        // missing id fails the null check right after it.
        View.inflate(getContext(), R.layout.sn_login_button_layout, this);
        View findViewById = findViewById(R.id.backgroundHolder);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        backgroundHolder = (FrameLayout) findViewById;
        View findViewById2 = findViewById(R.id.overlay);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        overlay = (FrameLayout) findViewById2;
        View findViewById3 = findViewById(R.id.cardView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        cardView = (CardView) findViewById3;
        View findViewById4 = findViewById(R.id.rippleContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        rippleContainer = (FrameLayout) findViewById4;
        View findViewById5 = findViewById(R.id.buttonTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        textView = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.imageViewButton);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        imageView = (ImageView) findViewById6;
        View findViewById7 = findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        progressBar = (ProgressBar) findViewById7;
        // The styled attributes are read only after all children are bound, since applying them
        // touches textView, backgroundHolder, imageView and cardView.
        TypedArray initObtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.SnLoginButton, 0, 0);
        Intrinsics.checkNotNullExpressionValue(initObtainStyledAttributes, "obtainStyledAttributes(...)");
        // When snText is not set, getString returns null and that null is passed straight to the
        // text view.
        setupText(initObtainStyledAttributes.getString(R.styleable.SnLoginButton_snText));
        FrameLayout frameLayout = backgroundHolder;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundHolder");
            throw null;
        }
        // Without the attribute the layout's own background stays.
        int backgroundResId = initObtainStyledAttributes.getResourceId(R.styleable.SnLoginButton_snBackground, 0);
        if (backgroundResId != 0) {
            frameLayout.setBackgroundResource(backgroundResId);
        }
        // The outer card is made transparent and flat, so what shows comes from the inflated
        // children rather than from this outer card.
        setCardBackgroundColor(0);
        setElevation(0.0f);
        ImageView imageView2 = imageView;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView");
            throw null;
        }
        imageView2.setImageResource(initObtainStyledAttributes.getResourceId(R.styleable.SnLoginButton_snIcon, -1));
        CardView cardView2 = cardView;
        if (cardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardView");
            throw null;
        }
        // The radius goes to the inner cardView, not to this view; getDimension returns pixels and
        // falls back to the round_corners_general dimension when snRadius is absent.
        cardView2.setRadius(initObtainStyledAttributes.getDimension(R.styleable.SnLoginButton_snRadius, getResources().getDimension(R.dimen.round_corners_general)));
        // Recycled only after the last attribute read, because reading from the array afterwards
        // is not allowed.
        initObtainStyledAttributes.recycle();
    }

    /**
     * Sets the loading flag and swaps visibility as a whole: true hides text, icon and ripple
     * container and shows the progress bar, while false restores those three and hides the
     * progress bar. Repeated calls with the same value produce the same state.
     */
    public final void setLoading(boolean isLoading) {
        loading = isLoading;
        if (isLoading) {
            TextView textView2 = textView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textView");
                throw null;
            }
            textView2.setVisibility(View.GONE);
            ProgressBar progressBar2 = progressBar;
            if (progressBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            progressBar2.setVisibility(View.VISIBLE);
            ImageView imageView2 = imageView;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageView");
                throw null;
            }
            imageView2.setVisibility(View.GONE);
            FrameLayout frameLayout = rippleContainer;
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rippleContainer");
                throw null;
            }
        } else {
            TextView textView3 = textView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textView");
                throw null;
            }
            textView3.setVisibility(View.VISIBLE);
            ProgressBar progressBar3 = progressBar;
            if (progressBar3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            progressBar3.setVisibility(View.GONE);
            ImageView imageView3 = imageView;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageView");
                throw null;
            }
            imageView3.setVisibility(View.VISIBLE);
            FrameLayout frameLayout2 = rippleContainer;
            if (frameLayout2 != null) {
                frameLayout2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rippleContainer");
                throw null;
            }
        }
    }

    @Override
    public void setClickable(boolean z) {
        super.setClickable(z);
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        // Worked example: setEnabled(false) gives alpha 0.75 to text, icon and background and
        // makes the overlay VISIBLE (0); setEnabled(true) restores alpha 1.0 and sets the overlay
        // GONE (8).
        float f = !z ? 0.75f : 1.0f;
        TextView textView2 = textView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            throw null;
        }
        textView2.setAlpha(f);
        ImageView imageView2 = imageView;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView");
            throw null;
        }
        imageView2.setAlpha(f);
        FrameLayout frameLayout = backgroundHolder;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundHolder");
            throw null;
        }
        frameLayout.setAlpha(!z ? 0.75f : 1.0f);
        FrameLayout frameLayout2 = overlay;
        if (frameLayout2 != null) {
            frameLayout2.setVisibility(z ? 8 : 0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("overlay");
            throw null;
        }
    }

    /**
     * resStr must be non-null; a null argument fails checkNotNullParameter before any lookup.
     */
    public final void setupDrawable(String resStr) {
        Intrinsics.checkNotNullParameter(resStr, "resStr");
        // Looks the drawable up by name in the app's own package; getIdentifier returns 0 when no
        // drawable has that name, and that 0 is passed on unchanged.
        int identifier = getContext().getResources().getIdentifier(resStr, "drawable", getContext().getPackageName());
        ImageView imageView2 = imageView;
        if (imageView2 != null) {
            imageView2.setImageResource(identifier);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imageView");
            throw null;
        }
    }

    /**
     * Accepts null and works only once textView is bound, which is why the constructor calls it
     * after binding.
     */
    public final void setupText(CharSequence text) {
        TextView textView2 = textView;
        if (textView2 != null) {
            textView2.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            throw null;
        }
    }
}
