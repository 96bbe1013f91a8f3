package chat.ometv.dating;

/**
 * Implemented by the singleton component; Hilt_MainApplication casts its component to this to
 * inject the application.
 */
public interface MainApplication_GeneratedInjector {
    void injectMainApplication(MainApplication mainApplication);
}
