/*
 * Runs one action on its single target, chosen by the kind given at construction: 0 runs an
 * EglRenderer step, 1 releases an I420 buffer, 2 counts down a latch so a waiting thread can go
 * on, and any other kind runs a VideoFileRenderer step.
 */
package org.webrtc;

import java.util.concurrent.CountDownLatch;

/** Runs one of several single-target tasks, selected by its kind. */
public final class g implements Runnable {
    public final int c;
    public final Object d;

    public g(Object target, int kind) {
        this.c = kind;
        this.d = target;
    }

    @Override
    public final void run() {
        int kind = this.c;
        Object target = this.d;
        switch (kind) {
            case 0:
                EglRenderer.e((EglRenderer) target);
                return;
            case 1:
                ((VideoFrame.I420Buffer) target).release();
                return;
            case 2:
                ((CountDownLatch) target).countDown();
                return;
            default:
                VideoFileRenderer.a((VideoFileRenderer) target);
                return;
        }
    }
}
