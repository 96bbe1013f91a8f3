package org.webrtc;

/** Runs one of two camera frame callbacks with the captured data, selected by its kind. */
public final class c_2 implements Runnable {
    public final int c;
    public final Camera1Session$2 d;
    public final byte[] f;

    public c_2(Camera1Session$2 session, byte[] data, int kind) {
        this.c = kind;
        this.d = session;
        this.f = data;
    }

    @Override
    public final void run() {
        int kind = this.c;
        byte[] data = this.f;
        Camera1Session$2 session = this.d;
        // Kind 0 runs a and every other kind runs b, both with the same session and data array.
        switch (kind) {
            case 0:
                Camera1Session$2.a(session, data);
                return;
            default:
                Camera1Session$2.b(session, data);
                return;
        }
    }
}
