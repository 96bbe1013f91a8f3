/*
 * Stand-in for libwebrtc's org.webrtc.EglBase10Impl (not served by Maven Central for the JVM). No
 * EGL context is created on this host: the context handed out carries the shared raw context it was
 * created with (null for a root context) and a handle unique to this EglBase.
 */
package org.webrtc;

import java.util.concurrent.atomic.AtomicLong;

class EglBase10Impl implements EglBase10 {
    static final AtomicLong nextHandle = new AtomicLong(1);

    private final Context context;

    EglBase10Impl(javax.microedition.khronos.egl.EGLContext sharedContext, int[] configAttributes) {
        final long handle = nextHandle.getAndIncrement();
        context = new Context() {
            @Override
            public javax.microedition.khronos.egl.EGLContext getRawContext() {
                return sharedContext;
            }

            @Override
            public long getNativeEglContext() {
                return handle;
            }
        };
    }

    @Override
    public EglBase.Context getEglBaseContext() {
        return context;
    }

    @Override
    public void release() {
    }
}
