/*
 * Stand-in for libwebrtc's org.webrtc.EglBase14 (not served by Maven Central for the JVM): an
 * EglBase whose context wraps an EGL 1.4 context.
 */
package org.webrtc;

public interface EglBase14 extends EglBase {
    interface Context extends EglBase.Context {
        android.opengl.EGLContext getRawContext();
    }
}
