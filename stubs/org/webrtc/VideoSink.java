/*
 * Stand-in for libwebrtc's org.webrtc.VideoSink (not served by Maven Central for the JVM).
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
