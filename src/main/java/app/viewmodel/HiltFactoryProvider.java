package app.viewmodel;

/**
 * Entry point of the activity and fragment components that yields their view model factory parts.
 */
public interface HiltFactoryProvider {
    HiltInternalFactoryFactory getHiltInternalFactoryFactory();
}
