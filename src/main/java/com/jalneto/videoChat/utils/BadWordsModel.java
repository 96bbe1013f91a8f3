/*
 * Holds one window of recent chat messages for the explicit-word check: the messages themselves,
 * whether any of them matched, and whether the window has already been stored as an entry.
 * resetSequence empties the list and clears both flags.
 */
package com.jalneto.videoChat.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class BadWordsModel {
    public static final int $stable = 8;

    private List<String> badWordsArray = new ArrayList<>();
    private boolean isBadWordInSequence;
    private boolean isAddedForSend;

    public final List<String> getBadWordsArray() {
        return badWordsArray;
    }

    public final boolean isBadWordInSequence() {
        return isBadWordInSequence;
    }

    public final boolean isAddedForSend() {
        return isAddedForSend;
    }

    public final void setBadWordsArray(List<String> badWordsArray) {
        Intrinsics.checkNotNullParameter(badWordsArray, "<set-?>");
        this.badWordsArray = badWordsArray;
    }

    public final void setBadWordInSequence(boolean isBadWordInSequence) {
        this.isBadWordInSequence = isBadWordInSequence;
    }

    public final void setAddedForSend(boolean isAddedForSend) {
        this.isAddedForSend = isAddedForSend;
    }

    public final void resetSequence() {
        this.badWordsArray.clear();
        this.isBadWordInSequence = false;
        this.isAddedForSend = false;
    }

    /**
     * Joins the messages with newline separators and no trailing newline, e.g. the list a, b gives
     * a, then a newline, then b; an empty list gives an empty string. It also sets isAddedForSend,
     * which tells the caller to replace its stored entry instead of appending a new one on the
     * next call.
     */
    public final String makeConcatenateForAllWords() {
        String str = "";
        int size = this.badWordsArray.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                str = this.badWordsArray.get(i);
            } else {
                str = str + "\n" + this.badWordsArray.get(i);
            }
        }
        this.isAddedForSend = true;
        return str;
    }
}
