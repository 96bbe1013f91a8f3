package com.jalneto.videoChat.ui.chat;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.datepicker.c_2;

/**
 * Runnable posted to a view. Kind 0 starts the chat row enter animation. Kind 1 goes to
 * BottomAppBar.a, and any other value goes to c_2.b.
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
                if (kind != 1) {
                    c_2.b(view);
                    break;
                }
                BottomAppBar.a(view);
            }
        }
    }

    public DeferredViewAction(View view, int type) {
        kind = type;
        this.view = view;
    }
}
