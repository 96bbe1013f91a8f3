/*
 * Inspects chat text for emojis using EmojiParser. extractEmojiListWith returns up to six distinct
 * emojis, and isContainEmojis reports whether there are any. isLargeText decides from the emoji
 * count together with the text left after stripping symbols and trimming.
 */
package com.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.vdurmont.emoji.EmojiParser;

import java.util.HashSet;
import java.util.List;

import kotlin.text.Regex;

@StabilityInferred(parameters = 0)
public final class EmojiUtils {
    public static final int $stable = 0;

    /**
     * Deletes every code point that is not a letter, number, punctuation or separator. This
     * removes emojis but also symbols such as + or $, so "a+b 😀" becomes "ab ".
     */
    private final String removeEmojiUsingCodepoints(String text) {
        Regex favoritesDao = new Regex("[^\\p{L}\\p{N}\\p{P}\\p{Z}]");
        return favoritesDao.replace(text, "");
    }

    public final List<String> extractEmojiListWith(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        List<String> extractEmojis = EmojiParser.extractEmojis(message);
        // Passing the list through a HashSet removes duplicates but loses the order of first
        // appearance. When there are more than six distinct emojis, the six kept are not the first
        // six in the message.
        HashSet hashSet = new HashSet(extractEmojis);
        extractEmojis.clear();
        extractEmojis.addAll(hashSet);
        // The result is a subList view of the extracted list, capped at min(size, 6). Eight
        // distinct emojis give six, and "😀😀" gives one.
        List<String> subList = extractEmojis.subList(0, extractEmojis.size() <= 6 ? extractEmojis.size() : 6);
        Intrinsics.checkNotNull(subList);
        return subList;
    }

    public final boolean isContainEmojis(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        List<String> extractEmojis = EmojiParser.extractEmojis(text);
        Intrinsics.checkNotNullExpressionValue(extractEmojis, "extractEmojis(...)");
        return !extractEmojis.isEmpty();
    }

    public final boolean isLargeText(String string, int emojiLimit) {
        Intrinsics.checkNotNullParameter(string, "string");
        List<String> extractEmojis = EmojiParser.extractEmojis(string);
        String removeEmojiUsingCodepoints = removeEmojiUsingCodepoints(string);
        // Trim characters <= ' ' from both ends
        int length = removeEmojiUsingCodepoints.length() - 1;
        boolean startFound = false;
        int start = 0;
        // The loop first advances start past leading low characters, then moves length back from
        // the end. A string made only of such characters leaves start above length, so the result
        // is empty.
        while (start <= length) {
            boolean isWhitespace = Intrinsics.compare((int) removeEmojiUsingCodepoints.charAt(!startFound ? start : length), 32) <= 0;
            if (startFound) {
                if (!isWhitespace) {
                    break;
                }
                length--;
            } else if (isWhitespace) {
                start++;
            } else {
                startFound = true;
            }
        }
        String trimmed = removeEmojiUsingCodepoints.subSequence(start, length + 1).toString();
        // Returns true only when the emoji count is below emojiLimit and some text remains after
        // trimming. "hi 😀" with a limit of 3 gives true, while "😀" alone trims to empty and gives
        // false.
        return extractEmojis.size() < emojiLimit && !(trimmed.length() == 0);
    }
}
