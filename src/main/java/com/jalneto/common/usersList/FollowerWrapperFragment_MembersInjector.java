package com.jalneto.common.usersList;

import app.favorites.SubscribeToUserUseCase;

/**
 * Sets the injected field of FollowerWrapperFragment; the field is assigned directly.
 */
public final class FollowerWrapperFragment_MembersInjector {
    private FollowerWrapperFragment_MembersInjector() {
    }

    public static void injectSubscribeToUserUseCase(FollowerWrapperFragment instance, SubscribeToUserUseCase subscribeToUserUseCase) {
        instance.subscribeToUserUseCase = subscribeToUserUseCase;
    }
}
