/*
 * Supplies ConversationReportAbuseUseCase objects through the javax.inject Provider contract from
 * a single UserApi provider; each get call fetches the API again and builds a fresh use case
 * through newInstance.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class ConversationReportAbuseUseCase_Factory implements javax.inject.Provider<ConversationReportAbuseUseCase> {
    private final javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    public ConversationReportAbuseUseCase_Factory(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
    }

    @Override
    public ConversationReportAbuseUseCase get() {
        return newInstance(socialNetworkManagerProvider.get());
    }

    /**
     * Static equivalent of the constructor; it adds no caching, so repeated get calls on the
     * result still build new instances.
     */
    public static ConversationReportAbuseUseCase_Factory create(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider) {
        return new ConversationReportAbuseUseCase_Factory(socialNetworkManagerProvider);
    }

    public static ConversationReportAbuseUseCase newInstance(app.network.UserApi socialNetworkManager) {
        return new ConversationReportAbuseUseCase(socialNetworkManager);
    }
}
