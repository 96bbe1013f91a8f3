/*
 * Holds an untyped target, an untyped argument and a kind that fixes which of seven static steps
 * run calls. Every case casts both objects, so a mismatch between the kind and the objects raises
 * ClassCastException only when run executes, not at construction.
 */
package org.webrtc;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/** Runs one of several target/argument tasks, selected by its kind. */
public final class s_2 implements Runnable {
    public final int c;
    public final Object d;
    public final Object f;

    /**
     * Unlike the other runnables here, this constructor takes the kind first.
     */
    public s_2(int kind, Object target, Object argument) {
        this.c = kind;
        this.d = target;
        this.f = argument;
    }

    @Override
    public final void run() {
        int kind = this.c;
        Object argument = this.f;
        Object target = this.d;
        switch (kind) {
            case 0:
                TextureBufferImpl.a((TextureBufferImpl) target, (TextureBufferImpl.RefCountMonitor) argument);
                return;
            // Kinds 1 to 3 all target an EglRenderer but expect different arguments: a latch, a
            // looper and a runnable in turn.
            case 1:
                EglRenderer.d((EglRenderer) target, (CountDownLatch) argument);
                return;
            case 2:
                EglRenderer.g((EglRenderer) target, (Looper) argument);
                return;
            case 3:
                EglRenderer.a((EglRenderer) target, (Runnable) argument);
                return;
            case 4:
                VideoFileRenderer.c((VideoFileRenderer) target, (CountDownLatch) argument);
                return;
            case 5:
                VideoFileRenderer.b((VideoFileRenderer) target, (VideoFrame) argument);
                return;
            // Any kind outside 0 to 5, negative ones included, goes to the VideoSource step and
            // needs a frame argument.
            default:
                VideoSource.b((VideoSource) target, (VideoFrame) argument);
                return;
        }
    }
}
