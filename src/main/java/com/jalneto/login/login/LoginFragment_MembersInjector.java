/*
 * Dagger members injector that fills two fields of a LoginFragment from providers supplied at
 * creation. Each injectMembers call gets a fresh value from each provider and assigns it through
 * the static setters, which can also be called on their own.
 */
package com.jalneto.login.login;

import repository.SocketMessagesRepository;
import app.favorites.CurrentUserFetcher;

public final class LoginFragment_MembersInjector implements dagger.MembersInjector {
  /**
   * Untyped Provider whose result is cast to CurrentUserFetcher when injecting, so a provider of
   * another type fails there with ClassCastException.
   */
  private final javax.inject.Provider downloadSocialUserUseCaseProvider;

  private final javax.inject.Provider socketMessagesRepositoryProvider;

  public LoginFragment_MembersInjector(
      javax.inject.Provider downloadSocialUserUseCaseProvider,
      javax.inject.Provider socketMessagesRepositoryProvider) {
    this.downloadSocialUserUseCaseProvider = downloadSocialUserUseCaseProvider;
    this.socketMessagesRepositoryProvider = socketMessagesRepositoryProvider;
  }

  public static dagger.MembersInjector create(
      javax.inject.Provider downloadSocialUserUseCaseProvider,
      javax.inject.Provider socketMessagesRepositoryProvider) {
    return new LoginFragment_MembersInjector(downloadSocialUserUseCaseProvider, socketMessagesRepositoryProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Untyped entry point required by dagger.MembersInjector; the cast throws ClassCastException
    // for anything that is not a LoginFragment.
    injectMembers((LoginFragment) instance);
  }

  public void injectMembers(LoginFragment instance) {
    // The fetcher is injected before the repository; each call gets a new value from its provider.
    injectDownloadSocialUserUseCase(instance, (CurrentUserFetcher) downloadSocialUserUseCaseProvider.get());
    injectSocketMessagesRepository(instance, (SocketMessagesRepository) socketMessagesRepositoryProvider.get());
  }

  public static void injectDownloadSocialUserUseCase(LoginFragment instance,
      CurrentUserFetcher downloadSocialUserUseCase) {
    instance.downloadSocialUserUseCase = downloadSocialUserUseCase;
  }

  public static void injectSocketMessagesRepository(LoginFragment instance,
      SocketMessagesRepository socketMessagesRepository) {
    instance.socketMessagesRepository = socketMessagesRepository;
  }
}
