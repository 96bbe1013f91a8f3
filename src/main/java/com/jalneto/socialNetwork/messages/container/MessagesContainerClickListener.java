/*
 * Forwards every click, with the clicked view, to the static
 * MessagesContainerFragment.onButtonClick.
 */
package com.jalneto.socialNetwork.messages.container;

import android.view.View;

public final class MessagesContainerClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MessagesContainerFragment.onButtonClick(view);
    }
}
