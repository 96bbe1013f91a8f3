/*
 * Stand-in for libwebrtc's org.webrtc.RendererCommon (not served by Maven Central for the JVM).
 */
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
