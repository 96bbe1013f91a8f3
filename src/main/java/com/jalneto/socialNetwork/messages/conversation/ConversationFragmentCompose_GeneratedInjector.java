/*
 * Declares one method that takes a ConversationFragmentCompose to be injected.
 */
package com.jalneto.socialNetwork.messages.conversation;

public interface ConversationFragmentCompose_GeneratedInjector {
  void injectConversationFragmentCompose(ConversationFragmentCompose unused);
}
