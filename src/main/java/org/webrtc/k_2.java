/*
 * Bound to one ByteBuffer: kind 0 hands it to a JavaI420Buffer step, and any other kind hands it
 * to a YuvConverter step. Nothing happens until run is called.
 */
package org.webrtc;

import java.nio.ByteBuffer;

/** Runs one of two buffer tasks, selected by its kind. */
public final class k_2 implements Runnable {
    public final int c;
    public final ByteBuffer d;

    public k_2(ByteBuffer buffer, int kind) {
        this.c = kind;
        this.d = buffer;
    }

    @Override
    public final void run() {
        int kind = this.c;
        ByteBuffer buffer = this.d;
        switch (kind) {
            case 0:
                JavaI420Buffer.a(buffer);
                return;
            default:
                YuvConverter.a(buffer);
                return;
        }
    }
}
