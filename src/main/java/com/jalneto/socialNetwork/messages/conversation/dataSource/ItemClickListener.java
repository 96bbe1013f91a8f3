/*
 * Binds one message model and its listener to a view and forwards each click, with the clicked
 * view, to UserItemHolder.handleClick.
 */
package com.jalneto.socialNetwork.messages.conversation.dataSource;

import android.view.View;

import com.pelveZa.messages.ConversationMessageModel;

public final class ItemClickListener implements View.OnClickListener {
    public final ConversationAdapter.OnItemClickListener listener;
    public final ConversationMessageModel model;

    public ItemClickListener(ConversationMessageModel model, ConversationAdapter.OnItemClickListener listener) {
        this.listener = listener;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // The argument order differs from the constructor's: the listener comes first, then the
        // model.
        ConversationAdapter.UserItemHolder.handleClick(listener, model, view);
    }
}
