/*
 * Responds to a connectivity flag: on true it calls the tracker's c() while holding the owner's
 * lock; false is ignored.
 */
package com.bumptech.glide;

import com.bumptech.glide.manager.u_2;

public final class k_2 implements com.bumptech.glide.manager.a_2 {
    public final l b;
    public final u_2 a;

    public k_2(l owner, u_2 tracker) {
        b = owner;
        this.a = tracker;
    }

    @Override
    public final void a(boolean connected) {
        if (connected) {
            synchronized (b) {
                a.c();
            }
        }
    }
}
