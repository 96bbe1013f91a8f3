package com.jalneto.socialNetwork.messages.conversation;

import components.HiltFragment;

/**
 * Hilt base of ConversationFragmentCompose: its fields are filled through ConversationFragmentCompose_GeneratedInjector.
 */
public abstract class Hilt_ConversationFragmentCompose extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((ConversationFragmentCompose_GeneratedInjector) component).injectConversationFragmentCompose((ConversationFragmentCompose) this);
    }
}
