/*
 * Stand-in for libwebrtc's org.webrtc.SdpObserver (not served by Maven Central for the JVM).
 */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
