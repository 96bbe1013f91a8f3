/*
 * Shows one of two background drawables, chosen by the tiledGrayBackground attribute, wrapped in a
 * TilingDrawable and stretched over the whole view with FIT_XY.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.utils.TilingDrawable;

@StabilityInferred(parameters = 0)
public final class TiledBgImageView extends AppCompatImageView {
    public int backgroundResId;

    public TiledBgImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int i = R.drawable.a_bg_gray;
        this.backgroundResId = i;
        TypedArray initObtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.TiledBgImageView, 0, 0);
        Intrinsics.checkNotNullExpressionValue(initObtainStyledAttributes, "obtainStyledAttributes(...)");
        // The attribute defaults to true: when it is absent or true, a_bg_gray stays, and only an
        // explicit false switches backgroundResId to bg_orange.
        if (!initObtainStyledAttributes.getBoolean(R.styleable.TiledBgImageView_tiledGrayBackground, true)) {
            i = R.drawable.bg_orange;
        }
        this.backgroundResId = i;
        initObtainStyledAttributes.recycle();
        setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable = ContextCompat.getDrawable(getContext(), this.backgroundResId);
        // If ContextCompat.getDrawable returns null, no image is set and the view stays empty.
        if (drawable != null) {
            setImageDrawable(new TilingDrawable(drawable));
        }
    }
}
