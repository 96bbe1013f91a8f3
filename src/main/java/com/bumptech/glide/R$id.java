/*
 * Holds one fixed resource id; the private constructor blocks instantiation.
 */
package com.bumptech.glide;

public final class R$id {
    public static final int glide_custom_view_target_tag;

    static {
        glide_custom_view_target_tag = 2131362291;
    }

    private R$id() {
    }
}
