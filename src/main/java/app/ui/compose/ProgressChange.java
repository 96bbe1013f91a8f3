/*
 * ProgressEvent carrying one flag, isProgress, whose equals compares only that flag between two
 * ProgressChange objects.
 */
package app.ui.compose;

public final class ProgressChange extends ProgressEvent {
    public final boolean isProgress;

    public ProgressChange(boolean z) {
        this.isProgress = z;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProgressChange)) return false;
        ProgressChange change = (ProgressChange) o;
        return isProgress == change.isProgress;
    }

    @Override
    public final int hashCode() {
        int hash = isProgress ? 1 : 0;
        // Gives 1 for true and 0 for false, so equal flags always give equal hashes.
        return hash != 0 ? 1 : hash;
    }

    @Override
    public final String toString() {
        return "ProgressChange(isProgress=" + isProgress + ')';
    }
}
