/*
 * Static setters that each write one injected dependency into its MainApplication field; they keep
 * no state and check nothing, so a null argument is stored as given.
 */
package chat.ometv.dating;

import core.ActivityWrapper;
import repository.PremiumRepository;
import repository.SocketMessagesRepository;

/**
 * Sets the injected fields of MainApplication; the fields are assigned directly.
 */
public final class MainApplication_MembersInjector {
    /**
     * Static-only holder; never instantiated.
     */
    private MainApplication_MembersInjector() {
    }

    public static void injectRepository(MainApplication instance, PremiumRepository repository) {
        instance.repository = repository;
    }

    public static void injectActivityWrapper(MainApplication instance, ActivityWrapper activityWrapper) {
        instance.activityWrapper = activityWrapper;
    }

    public static void injectSocketMessagesRepository(MainApplication instance, SocketMessagesRepository socketMessagesRepository) {
        instance.socketMessagesRepository = socketMessagesRepository;
    }
}
