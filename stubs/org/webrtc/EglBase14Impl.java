/*
 * Stand-in for libwebrtc's org.webrtc.EglBase14Impl (not served by Maven Central for the JVM). No
 * EGL context is created on this host: the context handed out carries the shared raw context it was
 * created with (null for a root context) and a handle unique to this EglBase.
 */
package org.webrtc;

class EglBase14Impl implements EglBase14 {
    private final Context context;

    EglBase14Impl(android.opengl.EGLContext sharedContext, int[] configAttributes) {
        final long handle = EglBase10Impl.nextHandle.getAndIncrement();
        context = new Context() {
            @Override
            public android.opengl.EGLContext getRawContext() {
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
