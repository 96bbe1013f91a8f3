/*
 * Carries a target and one int argument. Kind 0 passes the int to a HardwareVideoEncoder step, and
 * any other kind passes it to a SurfaceTextureHelper step. The target must have the type its kind
 * expects, or run fails on the cast.
 */
package org.webrtc;

/** Runs one of two tasks that take an int argument, selected by its kind. */
public final class j_2 implements Runnable {
    public final int c;
    public final Object f;
    public final int d;

    public j_2(Object target, int argument, int kind) {
        this.c = kind;
        this.f = target;
        this.d = argument;
    }

    @Override
    public final void run() {
        int kind = this.c;
        int argument = this.d;
        Object target = this.f;
        switch (kind) {
            case 0:
                HardwareVideoEncoder.a((HardwareVideoEncoder) target, argument);
                return;
            default:
                SurfaceTextureHelper.e((SurfaceTextureHelper) target, argument);
                return;
        }
    }
}
