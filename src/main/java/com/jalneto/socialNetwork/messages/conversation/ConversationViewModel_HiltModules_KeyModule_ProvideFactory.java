/*
 * Serves the conversation view model's key string as a provider, reading it from KeyModule each
 * time provide() runs.
 */
package com.jalneto.socialNetwork.messages.conversation;

import dagger.internal.Preconditions;

public final class ConversationViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider<String> {
  @Override
  public String get() {
    // The factory holds no state, so one instance serves all callers.
    return provide();
  }

  /**
   * Always returns the same shared instance, which the JVM creates the first time InstanceHolder
   * is initialized.
   */
  public static ConversationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = ConversationViewModel_HiltModules.KeyModule.provide();
    // Fails if the provided key is null
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final ConversationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConversationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
