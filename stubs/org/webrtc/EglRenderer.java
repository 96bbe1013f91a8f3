/*
 * Stand-in for libwebrtc's org.webrtc.EglRenderer (not served by Maven Central for the JVM). Nothing
 * is drawn on screen (there is no GL here); what the renderer does is hand frames to its frame
 * listeners: each listener gets the next frame that arrives after it was added, as an upright ARGB
 * bitmap (converted from I420, mirrored when the renderer is mirrored, scaled by the listener's
 * scale), and is then removed, as in the library.
 */
package org.webrtc;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EglRenderer implements VideoSink {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private static final class FrameListenerAndScale {
        final FrameListener listener;
        final float scale;

        FrameListenerAndScale(FrameListener listener, float scale) {
            this.listener = listener;
            this.scale = scale;
        }
    }

    private final List<FrameListenerAndScale> frameListeners = new ArrayList<>();
    private EglBase.Context sharedContext;
    private volatile boolean mirrorHorizontally;

    public void init(EglBase.Context sharedContext, int[] configAttributes) {
        synchronized (frameListeners) {
            this.sharedContext = sharedContext;
        }
    }

    public void release() {
        synchronized (frameListeners) {
            sharedContext = null;
            frameListeners.clear();
        }
    }

    public void setMirror(boolean mirror) {
        mirrorHorizontally = mirror;
    }

    public void addFrameListener(FrameListener listener, float scale) {
        synchronized (frameListeners) {
            frameListeners.add(new FrameListenerAndScale(listener, scale));
        }
    }

    public void removeFrameListener(FrameListener listener) {
        synchronized (frameListeners) {
            Iterator<FrameListenerAndScale> iterator = frameListeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().listener == listener) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        List<FrameListenerAndScale> listeners;
        synchronized (frameListeners) {
            // With a null shared context this stub drops every frame and keeps its listeners
            // waiting; libwebrtc's init with a null context creates its own EGL context and still
            // renders.
            if (sharedContext == null || frameListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList<>(frameListeners);
            frameListeners.clear();
        }
        Bitmap upright = toUprightBitmap(frame, mirrorHorizontally);
        for (FrameListenerAndScale item : listeners) {
            // A scale that rounds to zero still yields a bitmap of at least 1x1 here, whereas
            // libwebrtc passes a null bitmap to the listener in that case.
            int width = Math.max(1, Math.round(upright.getWidth() * item.scale));
            int height = Math.max(1, Math.round(upright.getHeight() * item.scale));
            Bitmap bitmap = item.scale == 1f ? upright.copy(Bitmap.Config.ARGB_8888, false)
                    : Bitmap.createScaledBitmap(upright, width, height, true);
            item.listener.onFrame(bitmap);
        }
    }

    private static Bitmap toUprightBitmap(VideoFrame frame, boolean mirror) {
        VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
        try {
            int width = i420.getWidth();
            int height = i420.getHeight();
            ByteBuffer y = i420.getDataY();
            ByteBuffer u = i420.getDataU();
            ByteBuffer v = i420.getDataV();
            int[] argb = new int[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int yy = (y.get(row * i420.getStrideY() + col) & 0xFF) - 16;
                    int uu = (u.get((row / 2) * i420.getStrideU() + col / 2) & 0xFF) - 128;
                    int vv = (v.get((row / 2) * i420.getStrideV() + col / 2) & 0xFF) - 128;
                    int c = 298 * Math.max(0, yy) + 128;
                    int r = clamp((c + 409 * vv) >> 8);
                    int g = clamp((c - 100 * uu - 208 * vv) >> 8);
                    int b = clamp((c + 516 * uu) >> 8);
                    argb[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
            if (frame.getRotation() == 0 && !mirror) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(frame.getRotation());
            if (mirror) {
                matrix.postScale(-1f, 1f);
            }
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } finally {
            i420.release();
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
