/*
 * Forwards a view's layout-change callback, with all eight bounds, to one of two static handlers
 * chosen by kind, passing the stored target as the first argument.
 */
package com.jalneto.socialNetwork.messages.conversation;

import android.view.View;

import com.jalneto.socialNetwork.userProfile.data.PhotosAdapter;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final Object target;
    public final int kind;

    public LayoutChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 goes to ConversationFragmentCompose and every other value goes to PhotosAdapter,
        // so the target must match the kind or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ConversationFragmentCompose.handleLayoutChange((ConversationFragmentCompose) target, view, l, t, r, b, oldL, oldT, oldR, oldB);
                return;
            default:
                PhotosAdapter.onLayoutChanged((PhotosAdapter) target, view, l, t, r, b, oldL, oldT, oldR, oldB);
                return;
        }
    }
}
