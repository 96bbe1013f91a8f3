/*
 * Stand-in for libwebrtc's org.webrtc.Camera1Capturer (not served by Maven Central for the JVM):
 * opens the named android.hardware.Camera on the capture thread, takes its NV21 preview frames and
 * hands them to the CapturerObserver as VideoFrames rotated by the camera's orientation.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Unlike libwebrtc's capturer, this stub ignores the requested framerate and sets no preview fps
 * range, always delivers NV21 byte frames through a plain preview callback, and keeps no state for
 * the application context.
 */
@SuppressWarnings("deprecation")
public class Camera1Capturer implements CameraVideoCapturer {
    private final Camera1Enumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private Handler cameraThreadHandler;
    private CapturerObserver capturerObserver;
    private Camera camera;
    private int width;
    private int height;
    private boolean firstFrameReported;

    Camera1Capturer(Camera1Enumerator enumerator, String cameraName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                           CapturerObserver capturerObserver) {
        this.cameraThreadHandler = surfaceTextureHelper.getHandler();
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        cameraThreadHandler.post(() -> capturerObserver.onCapturerStarted(openCamera()));
    }

    private boolean openCamera() {
        int index = Camera1Enumerator.getCameraIndex(cameraName);
        if (index < 0) {
            reportError("No camera named " + cameraName);
            return false;
        }
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        try {
            camera = Camera.open(index);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            final int frameWidth = previewSize != null ? previewSize.width : width;
            final int frameHeight = previewSize != null ? previewSize.height : height;
            final Camera.CameraInfo info = Camera1Enumerator.getCameraInfo(index);
            // The frame rotation here is only the camera's mounted orientation; libwebrtc also
            // takes the device's current orientation into account and handles front cameras
            // differently.
            final int rotation = info != null ? info.orientation : 0;
            firstFrameReported = false;
            camera.setPreviewCallback((data, previewCamera) -> onPreviewFrame(data, frameWidth, frameHeight, rotation));
            camera.startPreview();
            return true;
        } catch (RuntimeException e) {
            releaseCamera();
            reportError("Camera open failed: " + e.getMessage());
            return false;
        }
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                        < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    private void onPreviewFrame(byte[] data, int frameWidth, int frameHeight, int rotation) {
        if (camera == null || data == null) {
            return;
        }
        if (!firstFrameReported) {
            firstFrameReported = true;
            if (eventsHandler != null) {
                eventsHandler.onFirstFrameAvailable();
            }
        }
        long timestampNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        VideoFrame frame = new VideoFrame(new NV21Buffer(data, frameWidth, frameHeight, null), rotation, timestampNs);
        capturerObserver.onFrameCaptured(frame);
        frame.release();
    }

    private void reportError(String description) {
        if (eventsHandler != null) {
            eventsHandler.onCameraError(description);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            if (eventsHandler != null) {
                eventsHandler.onCameraClosed();
            }
        }
    }

    @Override
    public void stopCapture() throws InterruptedException {
        final Object done = new Object();
        final boolean[] stopped = {false};
        cameraThreadHandler.post(() -> {
            releaseCamera();
            capturerObserver.onCapturerStopped();
            synchronized (done) {
                stopped[0] = true;
                done.notifyAll();
            }
        });
        synchronized (done) {
            while (!stopped[0]) {
                done.wait();
            }
        }
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        cameraThreadHandler.post(() -> {
            String[] names = enumerator.getDeviceNames();
            if (names.length < 2) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError("No camera to switch to.");
                }
                return;
            }
            int current = 0;
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(cameraName)) {
                    current = i;
                }
            }
            boolean wasCapturing = camera != null;
            releaseCamera();
            cameraName = names[(current + 1) % names.length];
            if (wasCapturing && !openCamera()) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError("Camera " + cameraName + " did not open.");
                }
                return;
            }
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
            }
        });
    }

    @Override
    public void dispose() {
        if (cameraThreadHandler != null) {
            cameraThreadHandler.post(this::releaseCamera);
        }
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
