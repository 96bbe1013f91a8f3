/*
 * Holds two nested holders for the conversation view model: BindsModule exposes it as a plain
 * ViewModel, and KeyModule supplies a string key.
 */
package com.jalneto.socialNetwork.messages.conversation;

import androidx.lifecycle.ViewModel;

public final class ConversationViewModel_HiltModules {
  private ConversationViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ConversationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // A plain literal equal to ConversationViewModel's fully qualified name; it does not follow
      // a rename or move of the class.
      return "com.jalneto.socialNetwork.messages.conversation.ConversationViewModel";
    }
  }
}
