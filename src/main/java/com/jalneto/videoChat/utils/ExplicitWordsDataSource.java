/*
 * Keeps process-wide state for flagging explicit chat messages: the regex list from
 * setupExplicitWordRegulars, a BadWordsModel window of up to three recent messages, and a list of
 * stored entries. Once a message matches, isExplicitText stores the window joined by newlines as
 * one entry, then updates that entry as further messages arrive until the window holds three.
 * getCurrentUserExplicitWords hands the entries out, and clear drops them.
 */
package com.jalneto.videoChat.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@StabilityInferred(parameters = 0)
public final class ExplicitWordsDataSource {
    public static final ExplicitWordsDataSource INSTANCE = new ExplicitWordsDataSource();
    public static final int $stable = 8;
    private static String[] explicitWordRegulars = new String[0];
    private static ArrayList<String> badWordsByUserList = new ArrayList<>();
    private static BadWordsModel currentBadWordsModel = new BadWordsModel();

    private ExplicitWordsDataSource() {
    }

    public final void setupExplicitWordRegulars(String[] regulars) {
        Intrinsics.checkNotNullParameter(regulars, "regulars");
        explicitWordRegulars = regulars;
    }

    public final void clear() {
        if (currentBadWordsModel.isBadWordInSequence()) {
            currentBadWordsModel.resetSequence();
        }
        badWordsByUserList = new ArrayList<>();
    }

    public final ArrayList<String> getCurrentUserExplicitWords() {
        ArrayList<String> arrayList = new ArrayList<>();
        // The stored list itself is trimmed to its last six entries; the caller then gets a copy,
        // so changing the result leaves the stored list untouched.
        if (badWordsByUserList.size() > 6) {
            ArrayList<String> arrayList2 = badWordsByUserList;
            badWordsByUserList = new ArrayList<>(arrayList2.subList(arrayList2.size() - 6, badWordsByUserList.size()));
        }
        int size = badWordsByUserList.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(badWordsByUserList.get(i));
        }
        return arrayList;
    }

    private final boolean handleMessage(String str) {
        Matcher matcher;
        for (String str2 : explicitWordRegulars) {
            // Each pattern is compiled on every call and uses find, so a match anywhere in the
            // text counts; an invalid pattern throws PatternSyntaxException to the caller.
            matcher = Pattern.compile(str2).matcher(str);
            if (matcher.find()) {
                return true;
            }
        }
        return false;
    }

    // True when the text is empty after trimming characters up to and including space
    private final boolean isEmpty(String str) {
        boolean isWhitespace;
        int length = str.length() - 1;
        int i2 = 0;
        boolean startFound = false;
        // Two pointers: i2 skips leading characters up to code 32, then length walks back over
        // trailing ones. For text that is all blank, i2 moves past length and the subsequence is
        // empty.
        while (i2 <= length) {
            if (Intrinsics.compare(str.charAt(!startFound ? i2 : length), 32) <= 0) {
                isWhitespace = true;
            } else {
                isWhitespace = false;
            }
            if (startFound) {
                if (!isWhitespace) {
                    break;
                }
                length--;
            } else if (isWhitespace) {
                i2++;
            } else {
                startFound = true;
            }
        }
        if (str.subSequence(i2, length + 1).toString().length() == 0) {
            return true;
        }
        return false;
    }

    public final boolean isExplicitText(String messageText) {
        boolean handleMessage;
        Intrinsics.checkNotNullParameter(messageText, "messageText");
        boolean noRegulars = true;
        if (explicitWordRegulars.length != 0) {
            noRegulars = false;
        }
        // With no patterns configured or blank text, nothing is recorded and false is returned.
        if (noRegulars || isEmpty(messageText)) {
            return false;
        }
        currentBadWordsModel.getBadWordsArray().add(messageText);
        handleMessage = handleMessage(messageText);
        if (handleMessage) {
            currentBadWordsModel.setBadWordInSequence(handleMessage);
        }
        // Removing after adding keeps the window to at most three messages, with the newest last.
        if (currentBadWordsModel.getBadWordsArray().size() > 3) {
            currentBadWordsModel.getBadWordsArray().remove(0);
        }
        // Trace: clean X, clean Y, then matching A makes the window X, Y, A; it is appended as one
        // entry and, at size 3, reset. If A arrives first, A is appended; B replaces that entry
        // with A and B; C replaces it with all three and resets.
        if (currentBadWordsModel.isBadWordInSequence()) {
            if (!currentBadWordsModel.isAddedForSend()) {
                badWordsByUserList.add(currentBadWordsModel.makeConcatenateForAllWords());
            } else {
                replaceLast(currentBadWordsModel.makeConcatenateForAllWords());
            }
            if (currentBadWordsModel.getBadWordsArray().size() == 3) {
                currentBadWordsModel.resetSequence();
            }
        }
        // Reports whether this message matched, not whether the window is flagged.
        return handleMessage;
    }

    private final void replaceLast(String str) {
        if (badWordsByUserList.size() == 0) {
            badWordsByUserList.add(str);
            return;
        }
        ArrayList<String> arrayList = badWordsByUserList;
        arrayList.set(arrayList.size() - 1, str);
    }
}
