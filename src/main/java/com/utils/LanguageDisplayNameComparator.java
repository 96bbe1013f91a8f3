/*
 * Compares two LanguageModel items by display name via compareValues, which orders null names
 * first; other element types throw ClassCastException.
 */
package com.utils;

import kotlin.comparisons.ComparisonsKt;
import com.pelveZa.languages.LanguageModel;

import java.util.Comparator;

/**
 * Orders language models by their display name.
 */
public final class LanguageDisplayNameComparator<T> implements Comparator {

    @Override
    public final int compare(Object t, Object t1) {
        return ComparisonsKt.compareValues(((LanguageModel) t).getDisplayName(), ((LanguageModel) t1).getDisplayName());
    }
}
