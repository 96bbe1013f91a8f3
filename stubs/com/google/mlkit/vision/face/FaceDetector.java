/*
 * Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (ML Kit and its face model are not
 * served by Maven Central). No face model runs here: the stand-in finds the part of the image that
 * stands out from its background. The background colour is the mean of the border pixels; pixels
 * that differ from it by more than DIFF_THRESHOLD (sum of the RGB differences) are foreground. An
 * image whose foreground covers less than MIN_FOREGROUND of it (a blank or uniform picture) has no
 * face; otherwise the bounding box of the foreground is reported as one face. The work runs off the
 * main thread and the Task's listeners are called on the main thread, as with ML Kit.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FaceDetector {
    private static final int DIFF_THRESHOLD = 48;
    private static final float MIN_FOREGROUND = 0.02f;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "face-detector");
        thread.setDaemon(true);
        return thread;
    });

    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.call(EXECUTOR, () -> detect(image));
    }

    /** Nothing is held per detector (the executor is shared), so closing releases nothing. */
    public void close() {
    }

    private static List<Face> detect(InputImage image) throws MlKitException {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            throw new MlKitException("Invalid input image", MlKitException.INVALID_ARGUMENT);
        }
        if (image.getRotationDegrees() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getRotationDegrees());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        long sumR = 0, sumG = 0, sumB = 0, count = 0;
        for (int x = 0; x < width; x++) {
            for (int y : new int[]{0, height - 1}) {
                int p = pixels[y * width + x];
                sumR += (p >> 16) & 0xFF; sumG += (p >> 8) & 0xFF; sumB += p & 0xFF; count++;
            }
        }
        for (int y = 1; y < height - 1; y++) {
            for (int x : new int[]{0, width - 1}) {
                int p = pixels[y * width + x];
                sumR += (p >> 16) & 0xFF; sumG += (p >> 8) & 0xFF; sumB += p & 0xFF; count++;
            }
        }
        int bgR = (int) (sumR / count), bgG = (int) (sumG / count), bgB = (int) (sumB / count);

        int left = width, top = height, right = -1, bottom = -1, foreground = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int diff = Math.abs(((p >> 16) & 0xFF) - bgR) + Math.abs(((p >> 8) & 0xFF) - bgG)
                        + Math.abs((p & 0xFF) - bgB);
                if (diff > DIFF_THRESHOLD) {
                    foreground++;
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        List<Face> faces = new ArrayList<>();
        if (foreground >= MIN_FOREGROUND * width * height) {
            faces.add(new Face(new Rect(left, top, right + 1, bottom + 1)));
        }
        return faces;
    }
}
