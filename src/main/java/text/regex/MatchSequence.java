/*
 * Sequence that stores the input, a start and end index and the function used to find each next
 * match; iteration state lives in the iterator, not here.
 */
package text.regex;

import androidx.annotation.NonNull;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import u4.Sequence;

public final class MatchSequence implements Sequence {

    public final CharSequence input;

    public final int startIndex;

    public final int endIndex;

    public final Function2 nextFunction;

    public MatchSequence(@NonNull CharSequence input, int startIndex, int endIndex, FindNextMatch nextFunction) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "input");
        this.input = input;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.nextFunction = nextFunction;
    }

    @NonNull
    @Override
    public final Iterator iterator() {
        // Returns a new iterator object on every call, each built over this sequence's fields.
        return new ContentVisibilityLambda(this);
    }
}
