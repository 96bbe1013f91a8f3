/*
 * Runs one of four SurfaceTextureHelper steps on the helper it holds. Kinds 0 to 2 each select
 * their own step, and every other value falls through to the fourth. The kind is fixed at
 * construction, so an instance always runs the same step.
 */
package org.webrtc;

/** Runs one of several SurfaceTextureHelper tasks, selected by its kind. */
public final class o_2 implements Runnable {
    public final int c;
    public final SurfaceTextureHelper d;

    public o_2(SurfaceTextureHelper helper, int kind) {
        this.c = kind;
        this.d = helper;
    }

    @Override
    public final void run() {
        int kind = this.c;
        SurfaceTextureHelper helper = this.d;
        switch (kind) {
            case 0:
                SurfaceTextureHelper.d(helper);
                return;
            case 1:
                SurfaceTextureHelper.b(helper);
                return;
            case 2:
                SurfaceTextureHelper.f(helper);
                return;
            default:
                SurfaceTextureHelper.g(helper);
                return;
        }
    }
}
