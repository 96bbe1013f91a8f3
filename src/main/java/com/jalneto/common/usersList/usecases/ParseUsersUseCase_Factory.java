/*
 * Injection factory for ParseUsersUseCase, which takes no dependencies. A single factory instance
 * is shared through a holder class, but each get() call still builds a new use case.
 */
package com.jalneto.common.usersList.usecases;

import javax.inject.Provider;

public final class ParseUsersUseCase_Factory implements Provider {

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * create() call, with no explicit locking.
     */
    public static final class InstanceHolder {
        private static final ParseUsersUseCase_Factory INSTANCE = new ParseUsersUseCase_Factory();

        private InstanceHolder() {
        }

        public static ParseUsersUseCase_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static ParseUsersUseCase_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static ParseUsersUseCase newInstance() {
        return new ParseUsersUseCase();
    }

    @Override
    public ParseUsersUseCase get() {
        return newInstance();
    }
}
