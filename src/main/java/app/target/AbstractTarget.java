package app.target;

/**
 * Base target whose {@link #onDestroy()} does nothing.
 */
public abstract class AbstractTarget implements Target {

    /**
     * Does nothing.
     */
    @Override
    public final void onDestroy() {
        // Do nothing.
    }
}
