/*
 * Strips the emojis that EmojiCompat recognises from a string and counts them. The result pairs
 * the trimmed remaining text with the number of emoji spans found.
 */
package com.utils;

import kotlin.Pair;

import android.text.Spannable;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;

import text.regex.PlaceholderFormatKt;

public final class EmojiUtilsKt {
    public static final Pair resolveEmoji(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // EmojiCompat must already be initialised. The limit of Integer.MAX_VALUE lets every emoji
        // in the text be marked.
        CharSequence process = EmojiCompat.get().process(text, 0, text.length(), Integer.MAX_VALUE, 1);
        ArrayList arrayList = new ArrayList();
        // When process returns a non-Spannable result, no spans are examined, so the text is only
        // trimmed and the count is 0.
        if (process instanceof Spannable) {
            Spannable spannable = (Spannable) process;
            EmojiSpan[] spansArr = (EmojiSpan[]) spannable.getSpans(0, spannable.length(), EmojiSpan.class);
            Intrinsics.checkNotNullExpressionValue(spansArr, "getSpans(...)");
            ArrayList spanList = CollectionsKt.arrayListOf(spansArr);
            // Remove spans from the end so earlier offsets stay valid
            Collections.reverse(spanList);
            for (EmojiSpan emojiSpan : (ArrayList<EmojiSpan>) spanList) {
                Number start = Integer.valueOf(spannable.getSpanStart(emojiSpan));
                Number end = Integer.valueOf(spannable.getSpanEnd(emojiSpan));
                // The start and end offsets are collected as pairs, but only the size of this list
                // leaves the method.
                arrayList.add(new Pair(start, end));
                text = PlaceholderFormatKt.replaceRange(text, start.intValue(), end.intValue(), "").toString();
            }
        }
        return new Pair(PlaceholderFormatKt.trim(text), arrayList.size());
    }
}
