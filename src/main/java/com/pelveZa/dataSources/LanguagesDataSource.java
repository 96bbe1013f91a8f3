/*
 * Supplies a fixed catalogue of interface languages and two code-mapping helpers. A static
 * initializer fills localeItems with pairs of code and native display name, fills oldLocaleItems
 * with alternate spellings, and then sorts localeItems by display name. All of this is built once
 * when the class loads and is shared through the INSTANCE singleton. newFormatForLocale and
 * newFormatForRequest translate a code for two different uses, and their results differ for
 * Chinese.
 */
package com.pelveZa.dataSources;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.languages.LanguageModel;

import java.util.ArrayList;
import java.util.Comparator;

import text.regex.PlaceholderFormatKt;

@StabilityInferred(parameters = 0)
public final class LanguagesDataSource {
    public static final LanguagesDataSource INSTANCE = new LanguagesDataSource();
    public static final int $stable = 8;
    /**
     * Static and shared: getLocaleItems returns this very list, so any caller that adds, removes
     * or reorders entries changes it for every other caller.
     */
    private static final ArrayList<LanguageModel> localeItems = new ArrayList<>();
    /**
     * Alternate codes ("in", "iw", "zh-rCN", "zh-rTW", "zh") are kept apart from localeItems; this
     * list is filled but never sorted.
     */
    private static final ArrayList<LanguageModel> oldLocaleItems = new ArrayList<>();

    private LanguagesDataSource() {
    }

    public final ArrayList<LanguageModel> getLocaleItems() {
        return localeItems;
    }

    /**
     * Maps a few codes to the form used in the language list: "in" to "id", "iw" to "he", "zh" to
     * "zh_CN". Any other code, including an empty one, comes back unchanged.
     */
    public final String newFormatForLocale(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        int hashCode = code.hashCode();
        // The constants are the String.hashCode values of "in", "iw" and "zh" (for "in":
        // 105*31+110=3365). equals still runs after the hash matches, so a different string that
        // shares a hash passes through untouched.
        if (hashCode != 3365) {
            if (hashCode != 3374) {
                // Unlike the other two cases, "zh" does not return at once; it rewrites code and
                // falls through to the shared return.
                if (hashCode == 3886 && code.equals("zh")) {
                    code = "zh_CN";
                }
            } else if (code.equals("iw")) {
                return "he";
            }
        } else if (code.equals("in")) {
            return "id";
        }
        return code;
    }

    /**
     * Maps codes to the form sent in requests. Matching is exact and case-sensitive, so "ZH-CN"
     * comes back as it is.
     */
    public final String newFormatForRequest(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        switch (code) {
            case "in":
                return "id";
            case "iw":
                return "he";
            // Both spellings of simplified Chinese collapse to "zh". A code sent through
            // newFormatForLocale first ("zh" becomes "zh_CN") therefore comes back here as "zh".
            case "zh-cn":
                return "zh";
            case "zh_CN":
                return "zh";
            // Both spellings of traditional Chinese map to "cn-tw", not to a "zh" form.
            case "zh-tw":
                return "cn-tw";
            case "zh_TW":
                return "cn-tw";
            default:
                return code;
        }
    }

    static {
        // Each entry pairs a code with the language's own name; the insertion order here is
        // discarded by the sort at the end of this block.
        localeItems.add(new LanguageModel("en", "English", false));
        localeItems.add(new LanguageModel("ar", "العربية", false));
        localeItems.add(new LanguageModel("de", "Deutsch", false));
        localeItems.add(new LanguageModel("es", "Español", false));
        localeItems.add(new LanguageModel("fr", "Français", false));
        localeItems.add(new LanguageModel("hi", "हिन्दी", false));
        localeItems.add(new LanguageModel("it", "Italiano", false));
        localeItems.add(new LanguageModel("ja", "日本語", false));
        localeItems.add(new LanguageModel("nl", "Nederlands", false));
        localeItems.add(new LanguageModel("pl", "Polski", false));
        localeItems.add(new LanguageModel("pt", "Português", false));
        localeItems.add(new LanguageModel("ru", "Русский", false));
        localeItems.add(new LanguageModel("tr", "Türkçe", false));
        localeItems.add(new LanguageModel("sl", "Slovenščina", false));
        localeItems.add(new LanguageModel("sk", "Slovenský", false));
        localeItems.add(new LanguageModel("ms", "Bahasa Melayu", false));
        localeItems.add(new LanguageModel("fi", "Suomi", false));
        localeItems.add(new LanguageModel("id", "Indonesia", false));
        localeItems.add(new LanguageModel("th", "ไทย", false));
        localeItems.add(new LanguageModel("da", "Dansk", false));
        localeItems.add(new LanguageModel("nb", "Norsk", false));
        localeItems.add(new LanguageModel("hu", "Magyar", false));
        localeItems.add(new LanguageModel("cs", "Čeština", false));
        localeItems.add(new LanguageModel("vi", "Tiếng Việt", false));
        localeItems.add(new LanguageModel("he", "עברית", false));
        localeItems.add(new LanguageModel("ro", "Română", false));
        localeItems.add(new LanguageModel("ko", "한국어", false));
        localeItems.add(new LanguageModel("sv", "Svenska", false));
        localeItems.add(new LanguageModel("uk", "Українська", false));
        localeItems.add(new LanguageModel("el", "Ελληνικά", false));
        localeItems.add(new LanguageModel("hr", "Hrvatski", false));
        localeItems.add(new LanguageModel("sr", "Srpski", false));
        localeItems.add(new LanguageModel("mt", "Malti", false));
        localeItems.add(new LanguageModel("mk", "Македонски", false));
        localeItems.add(new LanguageModel("lt", "Lietuvių", false));
        localeItems.add(new LanguageModel("lv", "Latviešu", false));
        localeItems.add(new LanguageModel("fil", "Tagalog", false));
        localeItems.add(new LanguageModel("fa", "فارسی", false));
        localeItems.add(new LanguageModel("et", "Eesti", false));
        localeItems.add(new LanguageModel("ca", "Català", false));
        localeItems.add(new LanguageModel("bg", "Български", false));
        localeItems.add(new LanguageModel("bs", "Bosanski", false));
        localeItems.add(new LanguageModel("sq", "Shqip", false));
        localeItems.add(new LanguageModel("ur", "انگریزی", false));
        // Chinese uses underscore region codes, matching what newFormatForLocale produces for
        // "zh".
        localeItems.add(new LanguageModel("zh_CN", "中文", false));
        localeItems.add(new LanguageModel("zh_TW", "繁體中文", false));

        oldLocaleItems.add(new LanguageModel("in", "Indonesia", false));
        oldLocaleItems.add(new LanguageModel("iw", "עברית", false));
        oldLocaleItems.add(new LanguageModel("zh-rCN", "中文", false));
        oldLocaleItems.add(new LanguageModel("zh-rTW", "繁體中文", false));
        oldLocaleItems.add(new LanguageModel("zh", "中文", false));

        // Sort by display name, treating a missing name as empty
        Comparator displayNameComparator = PlaceholderFormatKt.stringComparator();
        // The sort runs after every add, so callers of getLocaleItems see only the sorted order;
        // the ordering itself comes from stringComparator.
        CollectionsKt.sortWith(localeItems, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                String firstName = ((LanguageModel) first).getDisplayName();
                String secondName = ((LanguageModel) second).getDisplayName();
                return displayNameComparator.compare(firstName == null ? "" : firstName,
                        secondName == null ? "" : secondName);
            }
        });
    }
}
