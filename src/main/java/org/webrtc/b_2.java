/*
 * Routes each frame by the kind fixed at construction: 0 goes to a Camera1Session, 1 to a Camera2
 * capture-session callback, and any other value to a VideoSource. The target must match its kind,
 * or the cast fails when a frame arrives.
 */
package org.webrtc;

/** Forwards each frame to the target selected by its kind. */
public final class b_2 implements VideoSink {
    public final int c;
    public final Object d;

    public b_2(Object target, int kind) {
        this.c = kind;
        this.d = target;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        int kind = this.c;
        Object target = this.d;
        switch (kind) {
            case 0:
                Camera1Session.a((Camera1Session) target, videoFrame);
                return;
            case 1:
                Camera2Session.CaptureSessionCallback.a((Camera2Session.CaptureSessionCallback) target, videoFrame);
                return;
            default:
                VideoSource.c((VideoSource) target, videoFrame);
                return;
        }
    }
}
