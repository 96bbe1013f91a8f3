/*
 * Stand-in for libwebrtc's org.webrtc.MediaStreamTrack (not served by Maven Central for the JVM): a
 * track's id, kind and enabled flag.
 */
package org.webrtc;

public abstract class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private volatile boolean enabled = true;
    private volatile boolean disposed;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        checkTrackExists();
        return id;
    }

    public abstract String kind();

    public boolean enabled() {
        checkTrackExists();
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        checkTrackExists();
        enabled = enable;
        return true;
    }

    /**
     * A second dispose passes silently here; libwebrtc checks that the track still exists and
     * throws on a repeated dispose.
     */
    public void dispose() {
        disposed = true;
    }

    boolean isDisposed() {
        return disposed;
    }

    private void checkTrackExists() {
        if (disposed) {
            throw new IllegalStateException("MediaStreamTrack has been disposed.");
        }
    }
}
