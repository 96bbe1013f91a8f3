/*
 * Stand-in for libwebrtc's org.webrtc.AudioTrack (not served by Maven Central for the JVM). No sound
 * is captured or played here.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }
}
