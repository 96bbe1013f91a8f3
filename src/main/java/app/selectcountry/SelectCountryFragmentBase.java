/*
 * Hilt base for SelectCountryFragment that owns the fragment's dependency component and its
 * context wrapper. The component manager is created lazily, using a double check around a lock.
 * The wrapped context is built the first time it is needed, from the real fragment context. Both
 * onAttach overloads build the wrapper and then inject the fragment once, guarded by the injected
 * flag. getContext, the layout inflater and the view-model factory all route through the
 * component-aware wrapping.
 */
package app.selectcountry;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import app.util.compose.ComposeUtils;
import app.viewmodel.ViewModelFactories;

import com.utils.BaseFragment;

public abstract class SelectCountryFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapper around the host context, built once by initializeComponentContext and reused
     * afterwards.
     */
    public android.content.ContextWrapper componentContext;
    /**
     * Set from isFragmentGetContextFixDisabled. When it is true, getContext keeps returning the
     * wrapper even after super.getContext() becomes null.
     */
    public boolean contextInjected;
    /**
     * Marked volatile so that the double-checked creation in generatedComponent publishes a fully
     * built manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Stops a second injection when both onAttach overloads run for the same attach.
     */
    public boolean injected = false;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, stops two racing threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only while there is no host context and the flag is off. Otherwise it
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models are obtained through
        // ViewModelFactories.createHiltFactory.
        return ViewModelFactories.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Builds the wrapper only once, so a later attach keeps the first wrapper; the Activity
        // overload of onAttach checks that the activity still matches.
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = ComposeUtils.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The cast assumes every concrete subclass is SelectCountryFragment; any other
            // subclass throws ClassCastException here.
            SelectCountryFragment selectCountryFragment = (SelectCountryFragment) this;
            // The generated component must implement SelectCountryFragmentComponent, or this cast
            // throws.
            SelectCountryFragmentComponent selectCountryFragmentComponent = (SelectCountryFragmentComponent) generatedComponent();
            selectCountryFragmentComponent.injectSelectCountryFragment(selectCountryFragment);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a component-aware wrapper, so views inflated by this fragment
        // get that wrapper as their context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper existingContext = this.componentContext;
        // Fails when a wrapper already exists for a different activity, for example a retained
        // fragment reattached after recreation. A first attach, or an attach to the same activity,
        // passes.
        ComposeUtils.checkState(existingContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(existingContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            SelectCountryFragment selectCountryFragment = (SelectCountryFragment) this;
            SelectCountryFragmentComponent selectCountryFragmentComponent = (SelectCountryFragmentComponent) generatedComponent();
            selectCountryFragmentComponent.injectSelectCountryFragment(selectCountryFragment);
        }
    }
}
