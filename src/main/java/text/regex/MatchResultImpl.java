/*
 * Holds the state of one regex match: the Matcher, the text it searched and a group collection
 * built over this result.
 */
package text.regex;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;

import b4.MatchGroupCollection;

public final class MatchResultImpl implements MatchResult {

    public final Matcher matcher;

    @NonNull
    public final CharSequence input;

    @NonNull
    public final MatchGroupCollectionImpl groups;

    public MatchResultImpl(Matcher matcher, @NonNull CharSequence input) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "input");
        this.matcher = matcher;
        this.input = input;
        // Built last so the collection is handed this result with matcher and input already
        // assigned.
        this.groups = new MatchGroupCollectionImpl(this);
    }

    public MatchGroupCollection groupsCache;
}
