/*
 * Binds a message model and a listener to a view and routes each long press to a holder's static
 * handler chosen by kind, returning that handler's result.
 */
package com.jalneto.socialNetwork.messages.conversation.dataSource;

import android.view.View;

import com.pelveZa.messages.ConversationMessageModel;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final ConversationAdapter.OnItemClickListener listener;
    public final ConversationMessageModel model;
    public final int kind;

    public LongClickDispatcher(ConversationAdapter.OnItemClickListener listener, ConversationMessageModel model, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        ConversationMessageModel model = this.model;
        ConversationAdapter.OnItemClickListener listener = this.listener;
        // Kind 0 uses CurrentUserItemHolder and any other value uses UserItemHolder. The returned
        // boolean goes back to Android, where true marks the long click as consumed.
        switch (kind) {
            case 0:
                return ConversationAdapter.CurrentUserItemHolder.handleLongPress(listener, model, view);
            default:
                return ConversationAdapter.UserItemHolder.handleLongPress(listener, model, view);
        }
    }
}
