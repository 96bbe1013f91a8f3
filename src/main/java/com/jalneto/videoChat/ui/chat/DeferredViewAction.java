package com.jalneto.videoChat.ui.chat;

import android.view.View;

/**
 * Runnable posted to a view. Kind 0 starts the chat row enter animation; no caller uses another
 * kind.
 */
public final class DeferredViewAction implements Runnable {
    public final int kind;
    public final View view;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatListRecyclerAdapter.startEnterAnimation(
                        this.view);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown DeferredViewAction kind " + kind);
            }
        }
    }

    public DeferredViewAction(View view, int type) {
        kind = type;
        this.view = view;
    }
}
