package data;

import android.app.Application;

import dagger.hilt.android.internal.Contexts;

import di.ApplicationContextModule;

/**
 * Supplies the Application behind the context of an ApplicationContextModule.
 */
public final class ApplicationProvider {
    private ApplicationProvider() {
    }

    public static Application provideApplication(ApplicationContextModule module) {
        return Contexts.getApplication(module.applicationContext);
    }
}
