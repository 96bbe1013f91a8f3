/*
 * Holds the Hilt modules for UserFollowingViewModel. BindsModule exposes it as a ViewModel, and
 * KeyModule supplies its fully qualified class name as the key used to look it up.
 */
package com.jalneto.common.usersList.folowers;

import androidx.lifecycle.ViewModel;

public final class UserFollowingViewModel_HiltModules {

    public abstract static class BindsModule {

        public abstract ViewModel binds(UserFollowingViewModel userFollowingViewModel);

        private BindsModule() {
        }
    }

    public static final class KeyModule {

        public static String provide() {
            // The key is a fixed literal, so it does not follow the class if it is renamed or
            // moved to another package.
            return "com.jalneto.common.usersList.folowers.UserFollowingViewModel";
        }

        private KeyModule() {
        }
    }

    private UserFollowingViewModel_HiltModules() {
    }
}
