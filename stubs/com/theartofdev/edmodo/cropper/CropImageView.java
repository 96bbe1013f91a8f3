/*
 * Stand-in for edmodo android-image-cropper's com.theartofdev.edmodo.cropper.CropImageView
 * (android-image-cropper is not served by Maven Central): an ImageView that shows a bitmap with a
 * crop window over it (mCropOverlayView), lets the user drag the window, and returns the window and
 * the bitmap cut to it. The window is not resized by touch.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public final CropOverlayView mCropOverlayView = new CropOverlayView();
    private Bitmap bitmap;
    private float lastTouchX;
    private float lastTouchY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        mCropOverlayView.setFixedAspectRatio(fixedAspectRatio);
        if (bitmap != null) {
            mCropOverlayView.resetCropWindow(bitmap.getWidth(), bitmap.getHeight());
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) {
            mCropOverlayView.resetCropWindow(bm.getWidth(), bm.getHeight());
        }
        invalidate();
    }

    /** The crop window in the pixels of the shown bitmap; null when no bitmap is set. */
    public Rect getCropRect() {
        return bitmap != null ? mCropOverlayView.getCropWindow() : null;
    }

    /** The shown bitmap cut to the crop window; null when no bitmap is set. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = mCropOverlayView.getCropWindow();
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /** Images reach this view only as bitmaps (setImageBitmap), so no source uri is known. */
    public Uri getImageUri() {
        return null;
    }

    private Matrix imageToView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            mCropOverlayView.draw(canvas, imageToView(), getWidth(), getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] values = new float[9];
                imageToView().getValues(values);
                float scale = values[Matrix.MSCALE_X] != 0f ? values[Matrix.MSCALE_X] : 1f;
                int dx = Math.round((event.getX() - lastTouchX) / scale);
                int dy = Math.round((event.getY() - lastTouchY) / scale);
                if (dx != 0 || dy != 0) {
                    mCropOverlayView.moveBy(dx, dy, bitmap.getWidth(), bitmap.getHeight());
                    lastTouchX += dx * scale;
                    lastTouchY += dy * scale;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
