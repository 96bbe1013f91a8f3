/*
 * Base class that connects UserFollowersFragment to a Hilt fragment component. When the fragment
 * is attached, it wraps the host context in a component-aware wrapper and then injects the
 * fragment's fields once through UserFollowersFragment_GeneratedInjector. getContext, the layout
 * inflater and the default view model factory all go through the component, so views and view
 * models resolve their dependencies from it. The component manager is created lazily under a
 * private lock.
 */
package com.jalneto.common.usersList.folowers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.viewmodel.ViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import app.util.compose.ComposeUtils;

public abstract class Hilt_UserFollowersFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built on the first attach and kept afterwards, so later calls to getContext return this same
     * wrapper.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Read from ComposeUtils when the wrapper is first built. When true, getContext returns the
     * wrapper even after the base context has become null.
     */
    private boolean disableGetContextFix;
    /**
     * Lets inject run only once, even though both onAttach overloads call it and the fragment may
     * be attached again.
     */
    private boolean injected;

    public Hilt_UserFollowersFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Only the first call builds the wrapper. Later calls keep it, even if the base context has
     * changed; the Activity overload of onAttach is where a mismatch is checked.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.disableGetContextFix = ComposeUtils.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public GeneratedComponentManager<Object> componentManager() {
        return componentManager_2();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager_2().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment has no base context, for example before attach, unless
        // the fix is disabled. Otherwise it makes sure the wrapper exists and returns it instead
        // of the plain context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested through this fragment get
        // Hilt-provided dependencies.
        return ViewModelFactories.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The casts rely on the component implementing UserFollowersFragment_GeneratedInjector and on
     * this object being a UserFollowersFragment; otherwise they throw ClassCastException.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((UserFollowersFragment_GeneratedInjector) generatedComponent()).injectUserFollowersFragment((UserFollowersFragment) this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach runs first so super.getContext is set before the wrapper is built, and
        // the wrapper is in place before injection runs.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component wrapper so views inflated by this fragment can
        // reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager_2() {
        // The volatile field is checked again inside the lock so that, if two threads race here,
        // only one manager is ever stored.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_UserFollowersFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If an earlier attach already built a wrapper, it must belong to this same activity;
        // otherwise checkState fails with the given message.
        ComposeUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
