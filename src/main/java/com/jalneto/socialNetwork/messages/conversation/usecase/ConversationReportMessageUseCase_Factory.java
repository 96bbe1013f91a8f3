/*
 * Provides ConversationReportMessageUseCase instances under the javax.inject Provider contract,
 * using one injected UserApi provider; every get call re-reads that provider and constructs a new
 * use case through newInstance.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class ConversationReportMessageUseCase_Factory implements javax.inject.Provider<ConversationReportMessageUseCase> {
    private final javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    public ConversationReportMessageUseCase_Factory(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
    }

    @Override
    public ConversationReportMessageUseCase get() {
        return newInstance(socialNetworkManagerProvider.get());
    }

    /**
     * Static wrapper around the constructor, with no caching: two get calls on the returned
     * factory give two distinct use cases.
     */
    public static ConversationReportMessageUseCase_Factory create(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider) {
        return new ConversationReportMessageUseCase_Factory(socialNetworkManagerProvider);
    }

    public static ConversationReportMessageUseCase newInstance(app.network.UserApi socialNetworkManager) {
        return new ConversationReportMessageUseCase(socialNetworkManager);
    }
}
