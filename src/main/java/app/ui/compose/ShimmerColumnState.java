/*
 * Value object with final fields: a count and three flags. equals compares every field, hashCode
 * combines them with the multiplier 31, and the static copy builds a changed instance from an
 * existing one.
 */
package app.ui.compose;

public final class ShimmerColumnState {
    public final boolean firstIsAddPhoto;
    public final int count;
    public final boolean inProgress;
    public final boolean forcedProgress;

    /**
     * The constructor takes count first, unlike the field order and the argument order of copy.
     */
    public ShimmerColumnState(int count, boolean firstIsAddPhoto, boolean inProgress, boolean forcedProgress) {
        this.forcedProgress = forcedProgress;

        this.firstIsAddPhoto = firstIsAddPhoto;
        this.count = count;
        this.inProgress = inProgress;
    }

    // A set bit in changeMask keeps the instance's current value for that field
    public static ShimmerColumnState copy(
            ShimmerColumnState instance,
            boolean firstIsAddPhoto,
            int count,
            boolean inProgress,
            int changeMask) {
        boolean newFirstIsAddPhoto = (changeMask & 1) != 0 ? instance.firstIsAddPhoto : firstIsAddPhoto;
        int newCount = (changeMask & 2) != 0 ? instance.count : count;
        boolean newInProgress = (changeMask & 4) != 0 ? instance.inProgress : inProgress;
        // forcedProgress has no argument, so leaving bit 8 clear resets it to false. For example,
        // changeMask 11 keeps firstIsAddPhoto, count and forcedProgress, and takes only inProgress
        // from the arguments.
        boolean newForcedProgress = (changeMask & 8) != 0 ? instance.forcedProgress : false;
        return new ShimmerColumnState(newCount, newFirstIsAddPhoto, newInProgress, newForcedProgress);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShimmerColumnState)) return false;
        ShimmerColumnState shimmerColumnState = (ShimmerColumnState) o;
        if (firstIsAddPhoto != shimmerColumnState.firstIsAddPhoto) return false;
        if (count != shimmerColumnState.count) return false;
        if (inProgress != shimmerColumnState.inProgress) return false;
        return forcedProgress == shimmerColumnState.forcedProgress;
    }

    @Override
    public final int hashCode() {
        // Example: firstIsAddPhoto true, count 3, inProgress false, forcedProgress true gives
        // (1*31+3)*31 = 1054, then 1054*31 = 32674, then 32675.
        int hash = firstIsAddPhoto ? 1 : 0;
        int hash2 = (hash * 31 + count) * 31;
        int progress = (hash2 + (inProgress ? 1 : 0)) * 31;
        return progress + (forcedProgress ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "ShimmerColumnState(firstIsAddPhoto=" + firstIsAddPhoto + ", count=" + count + ", inProgress=" + inProgress + ", forcedProgress=" + forcedProgress + ')';
    }
}
