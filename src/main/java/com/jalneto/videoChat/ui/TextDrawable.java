/*
 * Drawable that paints one string as white, bold, 20 sp text, centred in the area the canvas clip
 * allows. Alpha and colour filters are applied to the shared Paint. setGreyScale either sets a
 * reduced-saturation filter or clears the filter.
 */
package com.jalneto.videoChat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class TextDrawable extends Drawable {
    public static final int $stable = 8;
    private final Paint paint;
    private final Rect rect;
    private final String text;

    public TextDrawable(String str, Context context) {
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(context, "context");
        this.text = str;
        this.paint = new Paint();
        this.rect = new Rect();
        // -1 is the ARGB int with every bit set, which is opaque white.
        this.paint.setColor(-1);
        this.paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20.0f, context.getResources().getDisplayMetrics()));
        this.paint.setAntiAlias(true);
        this.paint.setFakeBoldText(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // rect is reused: the clip size goes into width and height first, before getTextBounds
        // overwrites rect with the text's bounds.
        canvas.getClipBounds(this.rect);
        int height = this.rect.height();
        int width = this.rect.width();
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.rect);
        // Center the text bounds inside the clip bounds
        float x = ((float) width) / 2.0f - ((float) this.rect.width()) / 2.0f - ((float) this.rect.left);
        // With a 100×60 clip and text bounds left 2, top -20, right 42, bottom 5, x = 50 - 20 - 2
        // = 28 and y = 12.5 + 30 - 5 = 37.5. The glyphs then span 17.5 to 42.5 vertically, centred
        // on 30.
        float y = ((float) this.rect.height()) / 2.0f + ((float) height) / 2.0f - ((float) this.rect.bottom);
        canvas.drawText(this.text, x, y, this.paint);
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    /**
     * Saturation 0.3 keeps 30% of the colour. Passing false removes any filter, including one set
     * through setColorFilter.
     */
    public final void setGreyScale(boolean z) {
        if (z) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.3f);
            this.paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            return;
        }
        clearColorFilter();
    }
}
