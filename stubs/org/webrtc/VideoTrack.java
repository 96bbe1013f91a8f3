/*
 * Stand-in for libwebrtc's org.webrtc.VideoTrack (not served by Maven Central for the JVM): hands
 * the frames of its source to its sinks while it is enabled. A remote track gets frames only from the
 * local track of a peer connection in this process that it is connected to (see PeerConnection).
 */
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private final List<VideoTrack> remoteCopies = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return VIDEO_TRACK_KIND;
    }

    public void addSink(VideoSink sink) {
        if (sink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    @Override
    public void dispose() {
        sinks.clear();
        super.dispose();
    }

    void deliverFrame(VideoFrame frame) {
        if (isDisposed() || !enabled()) {
            return;
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
        for (VideoTrack copy : remoteCopies) {
            if (copy.isDisposed()) {
                remoteCopies.remove(copy);
            } else {
                copy.deliverFrame(frame);
            }
        }
    }

    /** A remote track on the other end of a connection in this process, which gets this track's frames. */
    void forwardTo(VideoTrack remote) {
        if (!remoteCopies.contains(remote)) {
            remoteCopies.add(remote);
        }
    }
}
