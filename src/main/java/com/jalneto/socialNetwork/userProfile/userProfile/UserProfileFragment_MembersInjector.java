package com.jalneto.socialNetwork.userProfile.userProfile;

import app.favorites.CurrentUserFetcher;
import app.favorites.SubscribeToUserUseCase;
import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase;
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase;
import com.jalneto.common.usersList.usecases.ToggleUserBlockUseCase;
import repository.PremiumRepository;

/**
 * Sets the injected fields of UserProfileFragment; the fields are assigned directly.
 */
public final class UserProfileFragment_MembersInjector {
    private UserProfileFragment_MembersInjector() {
    }

    public static void injectPremiumStateRepository(UserProfileFragment instance, PremiumRepository premiumStateRepository) {
        instance.premiumStateRepository = premiumStateRepository;
    }

    public static void injectToggleFavouritesUseCase(UserProfileFragment instance, ToggleFavouritesUseCase toggleFavouritesUseCase) {
        instance.toggleFavouritesUseCase = toggleFavouritesUseCase;
    }

    public static void injectToggleFollowersUseCase(UserProfileFragment instance, ToggleFollowUseCase toggleFollowersUseCase) {
        instance.toggleFollowersUseCase = toggleFollowersUseCase;
    }

    public static void injectToggleBlockUseCase(UserProfileFragment instance, ToggleUserBlockUseCase toggleBlockUseCase) {
        instance.toggleBlockUseCase = toggleBlockUseCase;
    }

    public static void injectDownloadUserUseCase(UserProfileFragment instance, CurrentUserFetcher downloadUserUseCase) {
        instance.downloadUserUseCase = downloadUserUseCase;
    }

    public static void injectSubscribeToUserUseCase(UserProfileFragment instance, SubscribeToUserUseCase subscribeToUserUseCase) {
        instance.subscribeToUserUseCase = subscribeToUserUseCase;
    }
}
