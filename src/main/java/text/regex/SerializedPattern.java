/*
 * Serializable form of a compiled regex that keeps only its pattern text and flags.
 */
package text.regex;

import java.io.Serializable;
import java.util.regex.Pattern;

@SuppressWarnings("ClassCanBeRecord")
public final class SerializedPattern implements Serializable {

    public final String pattern;

    public final int flags;

    public SerializedPattern(String pattern, int flags) {
        this.pattern = pattern;
        this.flags = flags;
    }

    /**
     * Deserialization replaces this object with a FavoritesDao around Pattern.compile(pattern,
     * flags); invalid pattern text throws PatternSyntaxException.
     */
    @SuppressWarnings("unused")
    private final Object readResolve() {
        Pattern nativePattern = Pattern.compile(pattern, flags);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nativePattern, "compile(pattern, flags)");
        return new FavoritesDao(nativePattern);
    }
}
