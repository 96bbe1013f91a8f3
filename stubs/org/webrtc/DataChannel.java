/*
 * Stand-in for libwebrtc's org.webrtc.DataChannel (not served by Maven Central for the JVM). The app
 * only names the type in PeerConnection.Observer.onDataChannel; no data channel is ever opened here.
 */
package org.webrtc;

public class DataChannel {
    private DataChannel() {
    }
}
