/*
 * Builds UserFollowingViewModel instances for dependency injection. The constructor, or the static
 * create method, stores eight providers; each get() call pulls one value from every provider,
 * casts it and passes them all to newInstance in the view model's constructor order. newInstance
 * can also be called directly with ready-made dependencies.
 */
package com.jalneto.common.usersList.folowers;

import android.app.Application;

import com.jalneto.common.usersList.usecases.ClearCacheUseCase;
import com.jalneto.common.usersList.usecases.DownloadFollowersUseCase;
import com.jalneto.common.usersList.usecases.DownloadFollowingsUseCase;
import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase;
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase;
import com.jalneto.common.usersList.usecases.ToggleUserBlockUseCase;

import app.favorites.SubscribeRelatedUsersUseCase;

import javax.inject.Provider;

/**
 * Provider is used as a raw type, so type mismatches are not caught at compile time; they surface
 * as ClassCastException in get().
 */
public final class UserFollowingViewModel_Factory implements Provider {
    private final Provider applicationProvider;
    private final Provider clearCacheUseCaseProvider;
    private final Provider downloadFollowersUseCaseProvider;
    private final Provider downloadFollowingsUseCaseProvider;
    private final Provider subscribeRelatedUsersUseCaseProvider;
    private final Provider toggleFavouritesUseCaseProvider;
    private final Provider toggleFollowUseCaseProvider;
    private final Provider toggleUserBlockUseCaseProvider;

    /**
     * Argument position decides each provider's role: 1 download followers, 2 download followings,
     * 3 toggle follow, 4 toggle block, 5 toggle favourites, 6 clear cache, 7 subscribe related
     * users, 8 application. This order differs from the alphabetical field order, and swapping two
     * arguments still compiles but fails at the casts in get().
     */
    public UserFollowingViewModel_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        this.downloadFollowersUseCaseProvider = provider;
        this.downloadFollowingsUseCaseProvider = provider2;
        this.toggleFollowUseCaseProvider = provider3;
        this.toggleUserBlockUseCaseProvider = provider4;
        this.toggleFavouritesUseCaseProvider = provider5;
        this.clearCacheUseCaseProvider = provider6;
        this.subscribeRelatedUsersUseCaseProvider = provider7;
        this.applicationProvider = provider8;
    }

    public static UserFollowingViewModel_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        return new UserFollowingViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Arguments follow the exact order of the UserFollowingViewModel constructor.
     */
    public static UserFollowingViewModel newInstance(DownloadFollowersUseCase downloadFollowersUseCase, DownloadFollowingsUseCase downloadFollowingsUseCase, ToggleFollowUseCase toggleFollowUseCase, ToggleUserBlockUseCase toggleUserBlockUseCase, ToggleFavouritesUseCase toggleFavouritesUseCase, ClearCacheUseCase clearCacheUseCase, SubscribeRelatedUsersUseCase subscribeRelatedUsersUseCase, Application application) {
        return new UserFollowingViewModel(downloadFollowersUseCase, downloadFollowingsUseCase, toggleFollowUseCase, toggleUserBlockUseCase, toggleFavouritesUseCase, clearCacheUseCase, subscribeRelatedUsersUseCase, application);
    }

    @Override
    public UserFollowingViewModel get() {
        // Each call asks every provider again and builds a new view model. Whether the use cases
        // are shared between view models depends only on how those providers are scoped.
        return newInstance((DownloadFollowersUseCase) this.downloadFollowersUseCaseProvider.get(), (DownloadFollowingsUseCase) this.downloadFollowingsUseCaseProvider.get(), (ToggleFollowUseCase) this.toggleFollowUseCaseProvider.get(), (ToggleUserBlockUseCase) this.toggleUserBlockUseCaseProvider.get(), (ToggleFavouritesUseCase) this.toggleFavouritesUseCaseProvider.get(), (ClearCacheUseCase) this.clearCacheUseCaseProvider.get(), (SubscribeRelatedUsersUseCase) this.subscribeRelatedUsersUseCaseProvider.get(), (Application) this.applicationProvider.get());
    }
}
