/*
 * Stand-in for edmodo android-image-cropper's com.theartofdev.edmodo.cropper.CropOverlayView
 * (android-image-cropper is not served by Maven Central): the crop window of a CropImageView, kept in
 * the coordinates of the shown bitmap, with its aspect ratio, and drawn as a frame over the dimmed
 * rest of the image.
 */
package com.theartofdev.edmodo.cropper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropOverlayView {
    /** Part of each side left outside the initial crop window, as in the library. */
    private static final float INITIAL_PADDING = 0.1f;

    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private final Rect window = new Rect();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();

    CropOverlayView() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
        backgroundPaint.setColor(0xAA000000);
    }

    public void setAspectRatioX(int aspectRatioX) {
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
    }

    public void setAspectRatioY(int aspectRatioY) {
        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioY = aspectRatioY;
    }

    void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /** Centres a new window in an image of the given size, keeping the aspect ratio when it is fixed. */
    void resetCropWindow(int imageWidth, int imageHeight) {
        int width = Math.round(imageWidth * (1 - 2 * INITIAL_PADDING));
        int height = Math.round(imageHeight * (1 - 2 * INITIAL_PADDING));
        if (fixedAspectRatio) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = height * aspectRatioX / aspectRatioY;
            } else {
                height = width * aspectRatioY / aspectRatioX;
            }
        }
        width = Math.max(1, width);
        height = Math.max(1, height);
        int left = (imageWidth - width) / 2;
        int top = (imageHeight - height) / 2;
        window.set(left, top, left + width, top + height);
    }

    /** Moves the window by the given bitmap pixels, keeping it inside the image. */
    void moveBy(int dx, int dy, int imageWidth, int imageHeight) {
        int x = Math.max(0, Math.min(window.left + dx, imageWidth - window.width()));
        int y = Math.max(0, Math.min(window.top + dy, imageHeight - window.height()));
        window.offsetTo(x, y);
    }

    Rect getCropWindow() {
        return new Rect(window);
    }

    void draw(Canvas canvas, Matrix imageToView, int viewWidth, int viewHeight) {
        RectF frame = new RectF(window);
        imageToView.mapRect(frame);
        canvas.drawRect(0, 0, viewWidth, frame.top, backgroundPaint);
        canvas.drawRect(0, frame.bottom, viewWidth, viewHeight, backgroundPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, backgroundPaint);
        canvas.drawRect(frame.right, frame.top, viewWidth, frame.bottom, backgroundPaint);
        canvas.drawRect(frame, borderPaint);
    }
}
