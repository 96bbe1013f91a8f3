package android.support.v4.media;

/**
 * Small arithmetic and string steps shared by several classes.
 */
public final class e {
    private e() {
    }

    /** (end - start) * fraction + offset: a linear map onto [start, end] when offset is start. */
    public static float a(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    public static String e(String prefix, int value) {
        return prefix + value;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String n(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
