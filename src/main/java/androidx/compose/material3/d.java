package androidx.compose.material3;

import com.google.gson.Gson;

/**
 * Short string helpers (concatenation and the tails of generated toString methods) and the JSON
 * parse the sources call as g.
 */
public final class d {
    private d() {
    }

    /** Parses json into an instance of type (null for null or empty input). */
    public static <T> T g(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static String B(String first, String second) {
        return first + second;
    }

    public static String j(String first, String second) {
        return first + second;
    }

    public static String k(String first, String middle, String last) {
        return first + middle + last;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String m(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String o(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** A new builder that starts with text. */
    public static StringBuilder p(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
