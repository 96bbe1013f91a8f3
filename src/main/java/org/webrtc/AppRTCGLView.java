/*
 * A video renderer view that can capture a single screenshot. captureScreenshot registers a
 * full-scale frame listener. Each bitmap that listener receives is posted to the UI thread,
 * cropped and handed to the caller's handler, and then the listener stored in frameListener is
 * removed. ProxyVideoSink forwards frames to a target that can be swapped, and the lock keeps the
 * target from changing while a frame is being forwarded.
 */
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.utils.BitmapUtils;

/**
 * SurfaceViewRenderer with a screenshot capture feature.
 */
@StabilityInferred(parameters = 0)
public final class AppRTCGLView extends SurfaceViewRenderer {
    public static final int $stable = 8;
    /**
     * The listener is kept so the delivery step can remove the same instance it registered.
     */
    private @Nullable EglRenderer.FrameListener frameListener;

    // Callback interface for screenshots
    public interface Handler {
        void onScreenshotReady(@NonNull Bitmap screenshot);
    }

    // ==================== CONSTRUCTORS ====================
    public AppRTCGLView(Context context) {
        super(context);
    }

    public AppRTCGLView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // ==================== FRAME LISTENER ====================
    public final void captureScreenshot(@NonNull final Handler handler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "handler");
        this.frameListener = new EglRenderer.FrameListener() {
            @Override // org.webrtc.EglRenderer.FrameListener
            public void onFrame(Bitmap bitmap) {
                postScreenshotToUi(bitmap, AppRTCGLView.this, handler);
            }
        };
        // A scale of 1.0 asks the renderer for bitmaps at full frame resolution.
        addFrameListener(frameListener, 1.0f);
    }

    private static final void postScreenshotToUi(@Nullable final Bitmap screenshot, @NonNull final AppRTCGLView appRTCGLView, @NonNull final Handler handler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appRTCGLView, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "$handler");
        com.utils.ThreadUtils.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                deliverScreenshotToHandler(screenshot, appRTCGLView, handler);
            }
        });
    }

    private static final void deliverScreenshotToHandler(@Nullable Bitmap screenshot, @NonNull AppRTCGLView appRTCGLView, @NonNull Handler handler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appRTCGLView, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "$handler");
        // A null bitmap skips the handler, but the listener is still removed below.
        if (screenshot != null) {
            handler.onScreenshotReady(BitmapUtils.INSTANCE.cropBitmap(screenshot));
        }
        // Removing the listener after the first delivery makes each capture one-shot.
        appRTCGLView.removeFrameListener(appRTCGLView.frameListener);
    }

    @StabilityInferred(parameters = 0)
    public static final class ProxyVideoSink implements VideoSink {
        public static final int $stable = 8;
        private VideoSink mTarget;

        @Override
        public synchronized void onFrame(@NonNull VideoFrame frame) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frame, "frame");
            VideoSink videoSink = this.mTarget;
            // With no target set, the frame is dropped.
            if (videoSink == null) {
                return;
            }
            if (videoSink != null) {
                videoSink.onFrame(frame);
            }
        }

        /**
         * Passing null stops forwarding. Because this shares the lock with onFrame, a swap waits
         * for any frame in flight.
         */
        public final synchronized void setTarget(@Nullable VideoSink target) {
            this.mTarget = target;
        }
    }
}
