/*
 * Turns a chat message's text into a SpannableString for display. A single [[...]] section loses
 * its brackets and is underlined, and the current country key, if present, is covered by an image
 * span showing the sender's country flag, sized from a dimension resource. Any exception during
 * this styling is caught, and the span string built up to that point is returned.
 */
package com.jalneto.videoChat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.evneren.GlobalConstants;
import com.pelveZa.CountryModel;
import com.pelveZa.videochat.ui.ChatMessageModel;

import app.flags.FlagResolver;

@StabilityInferred(parameters = 0)
public final class ChatMessageUtils {
    public static final int $stable = 0;

    public final SpannableString parseMessage(ChatMessageModel chatMessageModel, Context context) {
        Intrinsics.checkNotNullParameter(chatMessageModel, "chatMessageModel");
        Intrinsics.checkNotNullParameter(context, "context");
        SpannableString spannableString = new SpannableString(chatMessageModel.getMessageText());
        try {
            SpannableStringBuilder spannableStringBuilder = null;
            if (chatMessageModel.getMessageText().contains("[[")) {
                // Only the first [[ and the first ]] are used, and both are found in the original
                // text. Example: in ab[[cd]]e, startIndex is 2 and endIndex is 6; deleting 2..4
                // gives abcd]]e, the ]] now sits at 6-2=4, deleting 4..6 gives abcde, and the
                // underline covers 2..4, which is cd. If there is no ]], endIndex is -1, the
                // delete throws, and the catch returns the plain text.
                int startIndex = chatMessageModel.getMessageText().indexOf("[[");
                int endIndex = chatMessageModel.getMessageText().indexOf("]]");
                spannableStringBuilder = new SpannableStringBuilder(chatMessageModel.getMessageText());
                spannableStringBuilder.delete(startIndex, startIndex + 2);
                spannableStringBuilder.delete(endIndex - 2, endIndex);
                spannableString = new SpannableString(spannableStringBuilder);
                spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex - 2, 0);
            }
            SpannableStringBuilder spannableStringBuilder2 = spannableStringBuilder == null ? new SpannableStringBuilder(chatMessageModel.getMessageText()) : spannableStringBuilder;
            String spannableCountryKey = GlobalConstants.Companion.getCountry().getSpannableCountryKey();
            if (chatMessageModel.getMessageText().contains(spannableCountryKey)) {
                int length = spannableCountryKey.length();
                String spannableStringBuilder3 = spannableStringBuilder2.toString();
                Intrinsics.checkNotNullExpressionValue(spannableStringBuilder3, "toString(...)");
                // The key is searched in the builder's text, which already has the brackets
                // removed, so keyIndex lines up with positions in spannableString; only the first
                // occurrence gets the flag.
                int keyIndex = spannableStringBuilder3.indexOf(spannableCountryKey);
                CountryModel countryModel = chatMessageModel.getCountryModel();
                if (countryModel != null) {
                    Drawable drawable = ContextCompat.getDrawable(context, FlagResolver.getFlagResId(context, countryModel.getCode()));
                    int dimension = (int) context.getResources().getDimension(R.dimen.chat_message_country_flag_resolution);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, dimension, dimension);
                        // The value 2 is ImageSpan's center alignment, which centers the flag
                        // vertically on the text line.
                        ImageSpan imageSpan = new ImageSpan(drawable, 2);
                        int i = keyIndex + length;
                        spannableString.setSpan(imageSpan, keyIndex, i, 0);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return spannableString;
    }
}
