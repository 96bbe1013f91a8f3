/*
 * Holds the lazily built singleton component and performs the application's one-time field
 * injection. componentManager and generatedComponent expose the same component to Hilt's lookups,
 * and onCreate triggers injection before the platform's own onCreate runs.
 */
package chat.ometv.dating;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import di.ApplicationContextModule;

/**
 * Base of MainApplication: owns the singleton component, built on first use from this
 * application's context, and injects the application's fields at the start of onCreate.
 */
public abstract class Hilt_MainApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set on the first injection, so any later call of hiltInternalInject does nothing.
     */
    private boolean injected = false;

    /**
     * The supplier runs when the manager first needs the component, giving the module this
     * application as its context.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerMainApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_MainApplication.this))
                    .build());

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((MainApplication_GeneratedInjector) generatedComponent()).injectMainApplication((MainApplication) this);
        }
    }
}
