/*
 * A base dialog fragment that connects the post-populate profile fragment to Hilt injection. The
 * first generatedComponent call creates the component manager lazily, under a lock.
 * initializeComponentContext wraps the fragment's context once, and either onAttach overload
 * injects members a single time through PostPopulateProfileInjector. getContext,
 * onGetLayoutInflater and the view-model factory then hand out objects tied to that component, so
 * the wrapper is built before injection runs.
 */
package app.profile.postpopulate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.compose.ComposeUtils;
import app.viewmodel.ViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class BasePostPopulateProfileFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * It is volatile so that the unlocked null check in generatedComponent sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                // The second check, made under componentManagerLock, stops two threads that both
                // saw null from each creating a manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null and this returns null, unless the flag read in
        // initializeComponentContext turned that off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later attaches keep both.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = ComposeUtils.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // super.onAttach can lead into the other overload, and the injected flag keeps injection
        // to a single run. The cast needs the concrete subclass to be PostPopulateProfileFragment.
        if (!injected) {
            injected = true;
            ((PostPopulateProfileInjector) generatedComponent()).injectPostPopulateProfileFragment((PostPopulateProfileFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflaters handed to this fragment are clones bound to a ContextWrapper built from this fragment, not
        // the host's inflater.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A null wrapper means this is the first attach, which passes. Otherwise the new activity
        // must be the one the existing wrapper was built around.
        ComposeUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((PostPopulateProfileInjector) generatedComponent()).injectPostPopulateProfileFragment((PostPopulateProfileFragment) this);
        }
    }
}
