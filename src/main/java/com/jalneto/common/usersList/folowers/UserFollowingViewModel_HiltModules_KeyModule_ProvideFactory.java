/*
 * Supplies the UserFollowingViewModel key string, read from KeyModule, through a single shared
 * provider instance.
 */
package com.jalneto.common.usersList.folowers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserFollowingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, which happens on the
     * first create() call, with no explicit locking.
     */
    public static final class InstanceHolder {
        private static final UserFollowingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserFollowingViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static UserFollowingViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }

    public static UserFollowingViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String get() {
        return provide();
    }

    public static String provide() {
        String provide = UserFollowingViewModel_HiltModules.KeyModule.provide();
        // Fails fast if KeyModule.provide ever returns null; as it stands, that method returns a
        // non-null literal.
        Preconditions.checkNotNullFromProvides(provide);
        return provide;
    }
}
