package core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * App-wide holder of the context to use for resources and of the activity in front. The
 * application sets its context first; from then on the activity lifecycle is followed, so
 * currentActivity() names the activity last created, started or resumed until it is destroyed.
 * MainActivity also sets itself as the context while it lives.
 */
public final class ActivityWrapper {
    private Context context;
    private WeakReference<Activity> current = new WeakReference<>(null);
    private boolean tracking;

    public Context getContext() {
        return context;
    }

    /**
     * Stores the context and, the first time one is given, registers the activity callbacks on
     * its application.
     */
    public void setContext(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            current = new WeakReference<>((Activity) context);
        }
        if (!tracking && context != null && context.getApplicationContext() instanceof Application) {
            tracking = true;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    public Context get() {
        return context;
    }

    public Activity currentActivity() {
        return current.get();
    }

    /**
     * The activity in front, or the stored context when that is an activity and none is tracked.
     */
    public Activity getActivity() {
        Activity activity = current.get();
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity;
    }

    private final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (current.get() == activity) {
                current = new WeakReference<>(null);
            }
        }
    }
}
