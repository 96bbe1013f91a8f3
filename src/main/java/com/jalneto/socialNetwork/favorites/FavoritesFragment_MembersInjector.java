/*
 * Fills four fields of a FavoritesFragment from Dagger providers: a premium repository, a
 * favorites loader and two use cases. The constructor and create only store the providers.
 * injectMembers asks each provider for a value and hands it to a static setter that writes
 * directly into the fragment. That direct write requires those fields to be non-private and the
 * fragment to sit in this package.
 */
package com.jalneto.socialNetwork.favorites;

import dagger.MembersInjector;

import app.favorites.FavoritesLoader;
import app.favorites.SubscribeToFavoritesUseCase;
import app.favorites.UpdateUserUseCase;
import repository.PremiumRepository;
import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<PremiumRepository> repositoryProvider;

  /**
   * Named for a download use case though it supplies a FavoritesLoader; the name mirrors the
   * fragment field it fills.
   */
  private final Provider<FavoritesLoader> downloadFavoritesUseCaseProvider;

  private final Provider<SubscribeToFavoritesUseCase> subscribeToFavoritesUseCaseProvider;

  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  public FavoritesFragment_MembersInjector(Provider<PremiumRepository> repositoryProvider,
      Provider<FavoritesLoader> downloadFavoritesUseCaseProvider,
      Provider<SubscribeToFavoritesUseCase> subscribeToFavoritesUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.downloadFavoritesUseCaseProvider = downloadFavoritesUseCaseProvider;
    this.subscribeToFavoritesUseCaseProvider = subscribeToFavoritesUseCaseProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
  }

  /**
   * Factory equivalent to the constructor. The argument order must match the constructor's
   * parameter order, because all four are distinct Provider types only by generic argument.
   */
  public static MembersInjector<FavoritesFragment> create(
      Provider<PremiumRepository> repositoryProvider,
      Provider<FavoritesLoader> downloadFavoritesUseCaseProvider,
      Provider<SubscribeToFavoritesUseCase> subscribeToFavoritesUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new FavoritesFragment_MembersInjector(repositoryProvider, downloadFavoritesUseCaseProvider, subscribeToFavoritesUseCaseProvider, updateUserUseCaseProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // Values are fetched at injection time, not at construction, so each provider is asked once
    // per injected fragment. This injector leaves the fragment's fields untouched until this
    // method runs.
    injectRepository(instance, repositoryProvider.get());
    injectDownloadFavoritesUseCase(instance, downloadFavoritesUseCaseProvider.get());
    injectSubscribeToFavoritesUseCase(instance, subscribeToFavoritesUseCaseProvider.get());
    injectUpdateUserUseCase(instance, updateUserUseCaseProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building an injector; each call
   * overwrites whatever the field held.
   */
  public static void injectRepository(FavoritesFragment instance, PremiumRepository repository) {
    instance.repository = repository;
  }

  public static void injectDownloadFavoritesUseCase(FavoritesFragment instance,
      FavoritesLoader downloadFavoritesUseCase) {
    instance.downloadFavoritesUseCase = downloadFavoritesUseCase;
  }

  public static void injectSubscribeToFavoritesUseCase(FavoritesFragment instance,
      SubscribeToFavoritesUseCase subscribeToFavoritesUseCase) {
    instance.subscribeToFavoritesUseCase = subscribeToFavoritesUseCase;
  }

  public static void injectUpdateUserUseCase(FavoritesFragment instance,
      UpdateUserUseCase updateUserUseCase) {
    instance.updateUserUseCase = updateUserUseCase;
  }
}
