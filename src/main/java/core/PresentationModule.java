package core;

/**
 * Module of the presentation bindings (ActivityWrapper, SharedPreferencesManager). The singleton
 * component builds those bindings itself, so the module carries no state.
 */
public final class PresentationModule {
}
