/*
 * Injectable fragment base whose component manager is created lazily under a lock and shared by
 * generatedComponent, injection and the context wrapper. The wrapper is built on the first attach.
 * getContext returns it, and the layout inflater is cloned with it, so views and lookups resolve
 * through this fragment's component. Both onAttach overloads run the same setup, and the injected
 * flag lets only the first of them fill the fields. ViewModels come from the Hilt factory built
 * around the default one.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.utils.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.viewmodel.ViewModelFactories;

/**
 * Common part of the Hilt_* fragment bases: attaches the fragment component, wraps the context
 * for it and injects the fields once, on the first of the two onAttach calls. Each Hilt_* base
 * names the injector its fragment is filled by.
 */
public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and never cleared, so later attaches reuse it.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the field is volatile, so a thread that skips the lock still sees a
     * fully built manager, and the lock ensures only one manager is ever created.
     */
    private FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context the fragment reads as detached and returns null, as a plain
        // fragment would, unless the fix is disabled; in that case the wrapper is returned anyway.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void inject() {
        // The flag is set before injecting, so the second onAttach call does not inject again.
        if (!this.injected) {
            this.injected = true;
            injectInto(generatedComponent());
        }
    }

    /**
     * Casts the fragment component to this fragment's injector and fills the fields.
     */
    protected abstract void injectInto(Object component);

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A wrapper left from an earlier attach must belong to this same activity, so a fragment
        // reattached to another activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
