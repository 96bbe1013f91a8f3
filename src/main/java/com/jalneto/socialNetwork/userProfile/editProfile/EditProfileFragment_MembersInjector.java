/*
 * Static setters that a Hilt component calls to fill EditProfileFragment's repository fields. They
 * assign the fields directly, so those fields cannot be private.
 */
package com.jalneto.socialNetwork.userProfile.editProfile;

import repository.PremiumRepository;
import repository.SocketMessagesRepository;

/**
 * Sets the injected fields of EditProfileFragment; the fields are assigned directly.
 */
public final class EditProfileFragment_MembersInjector {
    /**
     * The private constructor means the class is used only through its static methods.
     */
    private EditProfileFragment_MembersInjector() {
    }

    public static void injectRepository(EditProfileFragment instance, PremiumRepository repository) {
        instance.repository = repository;
    }

    public static void injectSocketMessagesRepository(EditProfileFragment instance, SocketMessagesRepository socketMessagesRepository) {
        instance.socketMessagesRepository = socketMessagesRepository;
    }
}
