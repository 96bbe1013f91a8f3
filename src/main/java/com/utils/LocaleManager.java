/*
 * Keeps the app's chosen language. updateLocale turns a code such as "pt_BR" into a Locale,
 * applies it to the JVM default and to the given context's resources, and saves the code through
 * SharedPreferencesManager; its first call also records the device language before that default is
 * overwritten. updateLocaleFromSharedPreferences replays a saved code, while fetchSelectedLanguage
 * and fetchCurrentSystemLanguage read the chosen and the device language back. The two
 * updateSelectedLanguage overloads mark matching entries of the LanguagesDataSource list as
 * selected, store the match in the shared static currentLanguageModel and return the list sorted.
 */
package com.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.dataSources.LanguagesDataSource;
import com.pelveZa.languages.LanguageModel;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class LocaleManager {

    public static final int $stable = 8;
    public static final LocaleManager INSTANCE = new LocaleManager();
    /**
     * Holds the model last matched by updateSelectedLanguage or passed to setCurrentLanguageModel;
     * until then it is an unselected "en" model with an empty second field.
     */
    private static LanguageModel currentLanguageModel = new LanguageModel("en", "", false);
    private static String currentLangCode = "en";
    /**
     * Static, so the device language is recorded once per process, whatever context later
     * updateLocale calls pass.
     */
    private static boolean defaultLocaleCached = false;

    private LocaleManager() {

    }

    /**
     * Reads the JVM default locale, not the resources configuration, so it captures the device
     * language only while no updateLocale call has replaced that default.
     */
    private static final void cacheDefaultLocale(final Context context) {

        Locale locale = Locale.getDefault();
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        String language = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        sharedPreferencesManager.storeDefaultSystemLanguage(language);
    }

    /**
     * Gives the primary locale of this context's own resources, which updateLocale changes: from N
     * on the first entry of the locale list, before N the single legacy locale field.
     */
    public static final Locale currentLocale(final Context ctx) {

        Intrinsics.checkNotNullParameter(ctx, "context");
        Locale currentLocale = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = ctx.getResources().getConfiguration().getLocales().get(0);
            Intrinsics.checkNotNull(currentLocale);
        } else {
            currentLocale = ctx.getResources().getConfiguration().locale;
            Intrinsics.checkNotNull(currentLocale);
        }

        return currentLocale;
    }

    /**
     * From N on this asks the system-wide Resources, whose configuration updateLocale does not
     * touch, so it yields the device language even after the app switched; before N, or if that
     * lookup throws, it returns the language cacheDefaultLocale stored.
     */
    public static final String fetchCurrentSystemLanguage(final Context ctx) {

        Intrinsics.checkNotNullParameter(ctx, "context");

        String lang = "";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                lang = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(ctx);
                lang = sharedPreferencesManager.fetchDefaultSystemLanguage();
            }
        } catch (Exception ex) {
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(ctx);
            lang = sharedPreferencesManager.fetchDefaultSystemLanguage();
        }

        return lang;
    }

    /**
     * Passes the context's current language to fetchAppLanguageString and returns that call's
     * result, or the current language when the result is null.
     */
    public static final String fetchSelectedLanguage(final Context ctx) {

        Intrinsics.checkNotNullParameter(ctx, "context");

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(ctx);
        String language = currentLocale(ctx).getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");

        String lang = sharedPreferencesManager.fetchAppLanguageString(language);

        return lang == null ? currentLocale(ctx).getLanguage() : lang;
    }

    public static final LanguageModel getCurrentLanguageModel() {
        return currentLanguageModel;
    }

    public static final void setCurrentLanguageModel(LanguageModel languageModel) {
        Intrinsics.checkNotNullParameter(languageModel, "<set-?>");
        currentLanguageModel = languageModel;
    }

    /**
     * Returns the changed Configuration, or null if any step throws, in which case the exception
     * text goes to standard output and the code is not saved if the failure came before the save;
     * the saved code is the argument as passed, not the lowercased form.
     */
    public static final Configuration updateLocale(final Context ctx, String localeCode) {

        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(localeCode, "localeCode");

        try {
            String localeCode1 = localeCode;
            String validLocale = localeCode1.toLowerCase();
            // Lowercased and split on "_": "pt_BR" gives ["pt", "br"] and Locale("pt", "br"), a
            // code without "_" gives a language-only Locale, and parts after the second are
            // ignored.
            String[] arrLocaleCode = StringsKt.split(validLocale, new String[]{"_"}, false, 0).toArray(new String[0]);

            Locale locale;
            if (arrLocaleCode.length == 1)
                locale = new Locale(validLocale);
            else
                locale = new Locale(arrLocaleCode[0], arrLocaleCode[1]);

            // Must run before Locale.setDefault, or it would record the locale being applied.
            // After an earlier call the default is already the app locale, so it is recorded
            // only on the first call.
            if (!defaultLocaleCached) {
                cacheDefaultLocale(ctx);
                defaultLocaleCached = true;
            }

            Locale.setDefault(locale);
            Configuration configuration = ctx.getResources().getConfiguration();

            int sdk = Build.VERSION.SDK_INT;

            configuration.setLocale(locale);
            if (sdk >= Build.VERSION_CODES.N)
                ctx.createConfigurationContext(configuration);

            // Applies the locale to this context's resources with their current display metrics,
            // so strings loaded through this context afterwards use it.
            ctx.getResources().updateConfiguration(configuration, ctx.getResources().getDisplayMetrics());
            currentLangCode = localeCode1;
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(ctx);
            sharedPreferencesManager.storeAppLanguageString(localeCode1);

            return configuration;
        } catch (Exception ex) {
            String message = ex.toString();
            System.out.println(message);
            return null;
        }
    }

    /**
     * Replays the saved code through updateLocale, which saves it again; when
     * fetchAppLanguageString returns null nothing is applied.
     */
    public static final void updateLocaleFromSharedPreferences(final Context ctx) {

        Intrinsics.checkNotNullParameter(ctx, "context");

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(ctx);
        String language = currentLocale(ctx).getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");

        String langCode = sharedPreferencesManager.fetchAppLanguageString(language);

        if (langCode != null)
            updateLocale(ctx, langCode);
    }

    /**
     * Compares codes case-sensitively and null-safely; each matching model becomes selected and
     * every other one unselected, and currentLanguageModel takes the last match, staying unchanged
     * when nothing matches. The list from getLocaleItems is then sorted in place with
     * LanguageDisplayNameComparator and returned.
     */
    public static final ArrayList<LanguageModel> updateSelectedLanguage(String code) {

        Intrinsics.checkNotNullParameter(code, "code");

        final LanguagesDataSource languagesDataSourceObj = LanguagesDataSource.INSTANCE;
        ArrayList<LanguageModel> arrLangData = languagesDataSourceObj.getLocaleItems();
        int i = 0;

        for (int size = arrLangData.size(); i < size; i++) {
            LanguageModel model = arrLangData.get(i);
            Intrinsics.checkNotNullExpressionValue(model, "get(...)");

            if (StringsKt.equals(model.getCode(), code, false)) {
                currentLanguageModel = model;
                model.setSelected(true);
            } else
                model.setSelected(false);

        }

        CollectionsKt.sortWith(arrLangData, new LanguageDisplayNameComparator<>());
        return arrLangData;
    }

    /**
     * Same marking as the String overload, but the code comes from the context's locale and passes
     * through newFormatForLocale before matching.
     */
    public static final ArrayList<LanguageModel> updateSelectedLanguage(Context context) {

        Intrinsics.checkNotNullParameter(context, "context");

        final LanguagesDataSource languagesDataSourceObj = LanguagesDataSource.INSTANCE;
        ArrayList<LanguageModel> arrLangData = languagesDataSourceObj.getLocaleItems();
        Locale locale = currentLocale(context);
        String language = locale.getLanguage();
        // Only for "zh" the full locale string such as "zh_CN" is used, so the region is kept;
        // other languages keep just the language part, such as "de".
        if (Intrinsics.areEqual(language, "zh"))
            language = locale.toString();
        Intrinsics.checkNotNull(language);
        String langCode = languagesDataSourceObj.newFormatForLocale(language);
        int i = 0;

        for (int size = arrLangData.size(); i < size; i++) {
            LanguageModel model = arrLangData.get(i);
            Intrinsics.checkNotNullExpressionValue(model, "get(...)");
            if (StringsKt.equals(model.getCode(), langCode, false)) {
                currentLanguageModel = model;
                model.setSelected(true);
            } else
                model.setSelected(false);

        }

        CollectionsKt.sortWith(arrLangData, new LanguageDisplayNameComparator<>());
        return arrLangData;
    }
}
