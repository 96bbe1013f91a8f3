/*
 * Fills the fields of an already created MainActivity with its dependencies, one static setter per
 * field, so each dependency can be set on its own. Every setter writes straight into a field of
 * the instance, so those fields must be visible from this package and cannot be private. Nothing
 * here checks for null, and calling a setter again simply replaces the earlier value.
 */
package com.jalneto.socialNetwork;

import com.jalneto.socialNetwork.activity.RestoreDataUseCase;
import com.jalneto.socialNetwork.activity.SubscribeFirebaseTokenUpdateUseCase;
import com.utils.SharedPreferencesManager;
import app.favorites.SubscribeToUserUseCase;
import core.ActivityWrapper;
import repository.MessageRepository;
import repository.SocketMessagesRepository;

/**
 * Sets the injected fields of MainActivity; the fields are assigned directly.
 */
public final class MainActivity_MembersInjector {
    /**
     * The class only groups static setters and is never instantiated.
     */
    private MainActivity_MembersInjector() {
    }

    public static void injectSocketMessagesRepository(MainActivity instance, SocketMessagesRepository socketMessagesRepository) {
        instance.socketMessagesRepository = socketMessagesRepository;
    }

    public static void injectActivityWrapper(MainActivity instance, ActivityWrapper activityWrapper) {
        instance.activityWrapper = activityWrapper;
    }

    public static void injectMessageRepository(MainActivity instance, MessageRepository messageRepository) {
        instance.messageRepository = messageRepository;
    }

    /**
     * The field name is shorter than the type name, so renaming either one means changing this
     * assignment too.
     */
    public static void injectSubscribeFirebaseUseCase(MainActivity instance, SubscribeFirebaseTokenUpdateUseCase subscribeFirebaseUseCase) {
        instance.subscribeFirebaseUseCase = subscribeFirebaseUseCase;
    }

    public static void injectRestoreDataUseCase(MainActivity instance, RestoreDataUseCase restoreDataUseCase) {
        instance.restoreDataUseCase = restoreDataUseCase;
    }

    public static void injectSharedPreferencesManager(MainActivity instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }

    public static void injectSubscribeToUserUseCase(MainActivity instance, SubscribeToUserUseCase subscribeToUserUseCase) {
        instance.subscribeToUserUseCase = subscribeToUserUseCase;
    }
}
