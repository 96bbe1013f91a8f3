/*
 * Stand-in for libwebrtc's org.webrtc.NV21Buffer (not served by Maven Central for the JVM): a camera
 * preview picture in NV21 layout (Y plane, then interleaved V/U), converted to I420 on demand.
 */
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Runnable releaseCallback;
    private final AtomicInteger refCount = new AtomicInteger(1);

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        JavaI420Buffer i420 = JavaI420Buffer.allocate(width, height);
        ByteBuffer y = i420.getDataY();
        ByteBuffer u = i420.getDataU();
        ByteBuffer v = i420.getDataV();
        y.put(data, 0, Math.min(width * height, data.length));
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int uvStart = width * height;
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                int index = uvStart + row * width + col * 2;
                if (index + 1 < data.length) {
                    v.put(row * chromaWidth + col, data[index]);
                    u.put(row * chromaWidth + col, data[index + 1]);
                }
            }
        }
        return i420;
    }

    @Override
    public void retain() {
        refCount.incrementAndGet();
    }

    @Override
    public void release() {
        // An extra release lowers the count below zero without error here, whereas libwebrtc
        // throws IllegalStateException on it.
        if (refCount.decrementAndGet() == 0 && releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
