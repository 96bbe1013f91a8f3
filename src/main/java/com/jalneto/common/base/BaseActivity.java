/*
 * Serves as a shared activity base. On creation it applies the locale saved in shared preferences
 * and, when the version check allows, lets content draw edge to edge behind transparent system
 * bars. The stored locale is applied again on every configuration change, and finish() adds a
 * closing animation.
 */
package com.jalneto.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;


import kotlin.jvm.internal.Intrinsics;
import com.utils.AndroidVersionChecker;
import com.utils.LocaleManager;

@StabilityInferred(parameters = 0)
public class BaseActivity extends AppCompatActivity {
    public static final int $stable = 0;

    @Override
    public void finish() {
        super.finish();

        //Implementing transitions(animation) for activity closing
        overridePendingTransition(chat.ometv.dating.R.anim.fragment_open_enter, chat.ometv.dating.R.anim.fragment_open_exit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Runs after super, so the stored locale is written over the configuration the framework
        // has just applied. Here the activity itself is passed, while onCreate passes the base
        // context.
        LocaleManager.INSTANCE.updateLocaleFromSharedPreferences(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Apply the language specified in user preferences
        LocaleManager localeManager = LocaleManager.INSTANCE;
        Context baseContext = getBaseContext();
        Intrinsics.checkNotNullExpressionValue(baseContext, "getBaseContext(...)");
        // The saved locale is read into the base context first, then the selected language is
        // updated for that same context; the two calls are kept in this order.
        localeManager.updateLocaleFromSharedPreferences(baseContext);
        Context baseContext2 = getBaseContext();
        Intrinsics.checkNotNullExpressionValue(baseContext2, "getBaseContext(...)");
        localeManager.updateSelectedLanguage(baseContext2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, content may extend into the display cutout on the short edges.
            // Older versions lack this attribute, so the version check guards it.
            getWindow().getAttributes().layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        if (AndroidVersionChecker.INSTANCE.isApplySafeAreaPadding()) {
            //Setting status bar color
            int statusBarColor = ContextCompat.getColor(this, chat.ometv.dating.R.color.transparent);
            // Turning off decor fitting lets the layout draw under the status and navigation bars,
            // which are then made transparent so content shows through. Views must then handle the
            // insets themselves.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            getWindow().setStatusBarColor(statusBarColor);
            getWindow().setNavigationBarColor(statusBarColor);

            getWindow().setStatusBarContrastEnforced(false);
            getWindow().setNavigationBarContrastEnforced(false);

            //Setting status bar items(icons) color
            WindowInsetsControllerCompat statusBar = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            boolean darkTheme = true;
            // Passing true asks for dark bar icons, which stay visible over light content behind
            // the transparent bars.
            statusBar.setAppearanceLightStatusBars(darkTheme);
            statusBar.setAppearanceLightNavigationBars(darkTheme);

            //Setting system bars behavior
            statusBar.setSystemBarsBehavior(1);
        }
    }
}
