/*
 * Fragment base that links itself to a Hilt component: on attach it wraps its context, creates a
 * FragmentComponentManager on first use, and injects itself once through VipFragmentInjector. The
 * instance must be a VipDialogFragment, because injection casts to that type. getContext, the
 * layout inflater and the view-model factory all go through the component-aware wrapper or the
 * Hilt factory.
 */
package app.vip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.utils.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import app.viewmodel.ViewModelFactories;

public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    public android.content.ContextWrapper componentContext;
    public boolean componentContextInitialized;
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public boolean hiltInjected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field together with componentLock means only one
        // manager is created, even when threads race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null when there is no host context and componentContextInitialized is false;
        // otherwise it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.componentContextInitialized) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are created through the Hilt factory.
        return ViewModelFactories.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // The wrapper is built only once, so later attaches keep the first activity's wrapper;
        // onAttach(Activity) checks for this.
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When this flag is true, getContext keeps returning the wrapper even after
            // super.getContext() becomes null.
            this.componentContextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads run the same injection, and this flag makes sure injection
        // happens only once per instance.
        if (!this.hiltInjected) {
            this.hiltInjected = true;
            ((VipFragmentInjector) generatedComponent()).injectVipFragment((VipDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a component-wrapped context so that inflated views see the same
        // Hilt context as the fragment.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentContext;
        // Fails if a wrapper already exists for a different activity, for example when a retained
        // fragment is attached to a new activity.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.hiltInjected) {
            this.hiltInjected = true;
            ((VipFragmentInjector) generatedComponent()).injectVipFragment((VipDialogFragment) this);
        }
    }
}
