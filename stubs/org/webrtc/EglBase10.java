/*
 * Stand-in for libwebrtc's org.webrtc.EglBase10 (not served by Maven Central for the JVM): an
 * EglBase whose context wraps an EGL 1.0 context.
 */
package org.webrtc;

public interface EglBase10 extends EglBase {
    interface Context extends EglBase.Context {
        javax.microedition.khronos.egl.EGLContext getRawContext();
    }
}
