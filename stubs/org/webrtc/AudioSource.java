/*
 * Stand-in for libwebrtc's org.webrtc.AudioSource (not served by Maven Central for the JVM). No
 * microphone is opened here.
 */
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }

    public void dispose() {
    }
}
