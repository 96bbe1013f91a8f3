package di;

import android.content.Context;

/**
 * Carries the application context into the singleton component. The component reads the field
 * directly, and ApplicationProvider derives the Application from it.
 */
public final class ApplicationContextModule {
    public final Context applicationContext;

    public ApplicationContextModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
