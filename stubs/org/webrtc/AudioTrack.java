/*
 * Stand-in for libwebrtc's org.webrtc.AudioTrack (not served by Maven Central for the JVM). No sound
 * is captured or played here; setVolume keeps the playout volume (0..10) that would apply.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }

    private volatile double volume = 1.0;

    /** Playout volume of a remote track, from 0 (silent) to 10. */
    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }
}
