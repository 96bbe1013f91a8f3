/*
 * Stand-in for libwebrtc's org.webrtc.EglBase (libwebrtc for Android is native code that is not
 * served by Maven Central for the JVM). No EGL display exists on this host: an EglBase here is the
 * identity of a shared rendering context that renderers are initialised with; nothing is drawn with
 * it. Created through the app's factory org.webrtc.f_2.
 */
package org.webrtc;

public interface EglBase {
    /** Lock taken around EGL calls; f_2 reads it to initialise this class first. */
    Object lock = new Object();

    /** EGL_RED_SIZE 8, EGL_GREEN_SIZE 8, EGL_BLUE_SIZE 8, EGL_RENDERABLE_TYPE EGL_OPENGL_ES2_BIT, EGL_NONE. */
    int[] CONFIG_PLAIN = {12324, 8, 12323, 8, 12322, 8, 12352, 4, 12344};

    interface Context {
        long getNativeEglContext();
    }

    class ConfigBuilder {
    }

    Context getEglBaseContext();

    void release();
}
