package vip.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for VipDialogFragment. onAttach casts this to VipDialogFragment, so any other subclass
 * fails with ClassCastException on attach.
 */
public abstract class VipDialogFragmentBase extends DialogFragment implements GeneratedComponentManager<Object> {

    /** Context wrapper returned by {@link #getContext()}. */
    public android.content.ContextWrapper componentManager;

    /** Whether {@link #getContext()} may return the wrapper before the fragment is attached. */
    public boolean componentContextReady;

    /** Lazily created manager of the generated component. */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentHolder;

    /** Lock used by {@link #generatedComponent()} to check the component. */
    public final Object componentLock = new Object();

    /**
     * Creates the component manager on first use and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentHolder is volatile, so once it is set, other threads
        // see a fully built holder without taking the lock.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    /**
     * Returns the wrapped context, or null while there is no base context and the wrapper may not
     * be used yet.
     */
    @Nullable
    @Override
    public final Context getContext() {
        // Before attach there is no base context, and the wrapper is handed out only when
        // componentContextReady allows it.
        if (super.getContext() == null && !componentContextReady) {
            return null;
        } else {
            initializeComponentContext();
            return componentManager;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in, not dropped.
        return ViewModelFactories.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs its body only once: the wrapper and the flag are set from the base context present on
     * the first call, and later calls do nothing.
     */
    public final void initializeComponentContext() {
        if (componentManager == null) {
            componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the fragment once, when it is attached.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // AndroidX Fragment.onAttach(Context) also calls onAttach(Activity), so this flag makes
        // injection run a single time.
        if (!injected) {
            injected = true;
            ((VipDialogComponent) generatedComponent()).injectVipDialogFragment((VipDialogFragment) this);
        }
    }

    /**
     * Inflates views with a context wrapped for this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a fresh wrapper on each call, whereas getContext reuses componentManager.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Checks that the fragment is not attached to another activity, then injects it once.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists yet. Otherwise the wrapper must
        // belong to this same activity.
        Preconditions.checkState((componentManager == null) || (dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentManager) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((VipDialogComponent) generatedComponent()).injectVipDialogFragment((VipDialogFragment) this);
        }
    }

    public boolean injected = false;

}
