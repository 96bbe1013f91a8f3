/*
 * Builds ConversationViewModel instances from thirteen providers: twelve use cases plus an
 * ActivityWrapper. The factory keeps only the providers. Each get() asks every provider for a
 * value, in the fixed order of the fields, and passes the results by position to newInstance,
 * which calls the view model constructor. create is the static way to build the factory, while
 * newInstance lets a caller that already holds the dependencies skip the providers entirely.
 */
package com.jalneto.socialNetwork.messages.conversation;

import com.jalneto.socialNetwork.messages.conversation.usecase.BlockUserUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.ConversationReportAbuseUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.ConversationReportMessageUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.DeleteMessageUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.DeleteOutlimitMessagesUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.DownloadMessagesUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.GetConversationStateUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.GetMessagesUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.GetSocialUserDataUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.MarkMessagesReadUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.SendMessageUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.UpdateChatStateUseCase;

import core.ActivityWrapper;

/**
 * Implements javax.inject.Provider so it can be handed to anything that expects a provider of the
 * view model. It keeps no created instance, so a caller that needs one shared view model must
 * cache it itself.
 */
public final class ConversationViewModel_Factory implements javax.inject.Provider<ConversationViewModel> {
  /**
   * Each field holds a provider, not a dependency, so nothing is resolved when the factory is
   * built; values are fetched only inside get().
   */
  private final javax.inject.Provider<DownloadMessagesUseCase> downloadMessagesUseCaseProvider;

  private final javax.inject.Provider<GetMessagesUseCase> getMessagesUseCaseProvider;

  private final javax.inject.Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final javax.inject.Provider<UpdateChatStateUseCase> updateChatStateUseCaseProvider;

  private final javax.inject.Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider;

  private final javax.inject.Provider<ConversationReportAbuseUseCase> reportAbuseUseCaseProvider;

  private final javax.inject.Provider<ConversationReportMessageUseCase> reportMessageUseCaseProvider;

  private final javax.inject.Provider<BlockUserUseCase> blockUserUseCaseProvider;

  private final javax.inject.Provider<MarkMessagesReadUseCase> markMessagesReadUseCaseProvider;

  private final javax.inject.Provider<DeleteOutlimitMessagesUseCase> deleteOutlimitMessagesUseCaseProvider;

  private final javax.inject.Provider<GetSocialUserDataUseCase> getSocialUserDataUseCaseProvider;

  /**
   * The only provider here that is not a use case; it supplies the ActivityWrapper that
   * newInstance receives as its twelfth argument.
   */
  private final javax.inject.Provider<ActivityWrapper> activityWrapperProvider;

  /**
   * This provider is last in every argument list. All three argument lists in this class are
   * positional, so a new dependency has to be added at the same position in each of them.
   */
  private final javax.inject.Provider<GetConversationStateUseCase> getConversationStateUseCaseProvider;

  /**
   * Stores the providers without checking them for null; a null provider goes unnoticed here and
   * fails with a NullPointerException only when get() calls it.
   */
  public ConversationViewModel_Factory(
      javax.inject.Provider<DownloadMessagesUseCase> downloadMessagesUseCaseProvider,
      javax.inject.Provider<GetMessagesUseCase> getMessagesUseCaseProvider,
      javax.inject.Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      javax.inject.Provider<UpdateChatStateUseCase> updateChatStateUseCaseProvider,
      javax.inject.Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      javax.inject.Provider<ConversationReportAbuseUseCase> reportAbuseUseCaseProvider,
      javax.inject.Provider<ConversationReportMessageUseCase> reportMessageUseCaseProvider,
      javax.inject.Provider<BlockUserUseCase> blockUserUseCaseProvider,
      javax.inject.Provider<MarkMessagesReadUseCase> markMessagesReadUseCaseProvider,
      javax.inject.Provider<DeleteOutlimitMessagesUseCase> deleteOutlimitMessagesUseCaseProvider,
      javax.inject.Provider<GetSocialUserDataUseCase> getSocialUserDataUseCaseProvider,
      javax.inject.Provider<ActivityWrapper> activityWrapperProvider,
      javax.inject.Provider<GetConversationStateUseCase> getConversationStateUseCaseProvider) {
    this.downloadMessagesUseCaseProvider = downloadMessagesUseCaseProvider;
    this.getMessagesUseCaseProvider = getMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.updateChatStateUseCaseProvider = updateChatStateUseCaseProvider;
    this.deleteMessageUseCaseProvider = deleteMessageUseCaseProvider;
    this.reportAbuseUseCaseProvider = reportAbuseUseCaseProvider;
    this.reportMessageUseCaseProvider = reportMessageUseCaseProvider;
    this.blockUserUseCaseProvider = blockUserUseCaseProvider;
    this.markMessagesReadUseCaseProvider = markMessagesReadUseCaseProvider;
    this.deleteOutlimitMessagesUseCaseProvider = deleteOutlimitMessagesUseCaseProvider;
    this.getSocialUserDataUseCaseProvider = getSocialUserDataUseCaseProvider;
    this.activityWrapperProvider = activityWrapperProvider;
    this.getConversationStateUseCaseProvider = getConversationStateUseCaseProvider;
  }

  /**
   * Every call builds a new ConversationViewModel; whether its dependencies are new too depends on
   * how each provider is scoped. The thirteen provider calls run left to right, so if one throws,
   * the providers after it are not called and no view model is built.
   */
  @Override
  public ConversationViewModel get() {
    return newInstance(downloadMessagesUseCaseProvider.get(), getMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get(), updateChatStateUseCaseProvider.get(), deleteMessageUseCaseProvider.get(), reportAbuseUseCaseProvider.get(), reportMessageUseCaseProvider.get(), blockUserUseCaseProvider.get(), markMessagesReadUseCaseProvider.get(), deleteOutlimitMessagesUseCaseProvider.get(), getSocialUserDataUseCaseProvider.get(), activityWrapperProvider.get(), getConversationStateUseCaseProvider.get());
  }

  /**
   * Equivalent to calling the constructor and adds no caching, so two calls give two independent
   * factories over the same providers.
   */
  public static ConversationViewModel_Factory create(
      javax.inject.Provider<DownloadMessagesUseCase> downloadMessagesUseCaseProvider,
      javax.inject.Provider<GetMessagesUseCase> getMessagesUseCaseProvider,
      javax.inject.Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      javax.inject.Provider<UpdateChatStateUseCase> updateChatStateUseCaseProvider,
      javax.inject.Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      javax.inject.Provider<ConversationReportAbuseUseCase> reportAbuseUseCaseProvider,
      javax.inject.Provider<ConversationReportMessageUseCase> reportMessageUseCaseProvider,
      javax.inject.Provider<BlockUserUseCase> blockUserUseCaseProvider,
      javax.inject.Provider<MarkMessagesReadUseCase> markMessagesReadUseCaseProvider,
      javax.inject.Provider<DeleteOutlimitMessagesUseCase> deleteOutlimitMessagesUseCaseProvider,
      javax.inject.Provider<GetSocialUserDataUseCase> getSocialUserDataUseCaseProvider,
      javax.inject.Provider<ActivityWrapper> activityWrapperProvider,
      javax.inject.Provider<GetConversationStateUseCase> getConversationStateUseCaseProvider) {
    // The thirteen parameter types are all distinct, so swapping two arguments here fails to
    // compile instead of silently miswiring a use case.
    return new ConversationViewModel_Factory(downloadMessagesUseCaseProvider, getMessagesUseCaseProvider, sendMessageUseCaseProvider, updateChatStateUseCaseProvider, deleteMessageUseCaseProvider, reportAbuseUseCaseProvider, reportMessageUseCaseProvider, blockUserUseCaseProvider, markMessagesReadUseCaseProvider, deleteOutlimitMessagesUseCaseProvider, getSocialUserDataUseCaseProvider, activityWrapperProvider, getConversationStateUseCaseProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, without any
   * provider. get() delegates here, so this is the one place in the class that calls the view
   * model constructor.
   */
  public static ConversationViewModel newInstance(DownloadMessagesUseCase downloadMessagesUseCase,
      GetMessagesUseCase getMessagesUseCase, SendMessageUseCase sendMessageUseCase,
      UpdateChatStateUseCase updateChatStateUseCase, DeleteMessageUseCase deleteMessageUseCase,
      ConversationReportAbuseUseCase reportAbuseUseCase,
      ConversationReportMessageUseCase reportMessageUseCase, BlockUserUseCase blockUserUseCase,
      MarkMessagesReadUseCase markMessagesReadUseCase,
      DeleteOutlimitMessagesUseCase deleteOutlimitMessagesUseCase,
      GetSocialUserDataUseCase getSocialUserDataUseCase, ActivityWrapper activityWrapper,
      GetConversationStateUseCase getConversationStateUseCase) {
    // Passes the arguments on unchanged and in the order received; nothing is null-checked here,
    // so a null argument reaches the view model constructor as it is.
    return new ConversationViewModel(downloadMessagesUseCase, getMessagesUseCase, sendMessageUseCase, updateChatStateUseCase, deleteMessageUseCase, reportAbuseUseCase, reportMessageUseCase, blockUserUseCase, markMessagesReadUseCase, deleteOutlimitMessagesUseCase, getSocialUserDataUseCase, activityWrapper, getConversationStateUseCase);
  }
}
