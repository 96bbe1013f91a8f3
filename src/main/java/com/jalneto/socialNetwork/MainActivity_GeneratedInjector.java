package com.jalneto.socialNetwork;

/**
 * Implemented by the activity component; Hilt_MainActivity casts its component to this to inject.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
