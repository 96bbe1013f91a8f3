/*
 * Status bar that shows either the number of users online, an offline message or any string
 * resource, with an icon beside the text. It starts hidden as GONE and becomes visible on the
 * first call to setupOnline, setupText or setOnlineOff. Whichever of setupOnline or setupText runs
 * first attaches a fade-in animation, tracked by firstShow. The last count passed to setupOnline
 * is kept in currentOnline so that translate can draw it again in the current language.
 */
package com.jalneto.videoChat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.utils.AnimationUtils;
import com.utils.LocaleManager;
import com.utils.SharedPreferencesManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@StabilityInferred(parameters = 0)
public final class OnlineUsersLayout extends ConstraintLayout {
    public static final int $stable = 8;
    private long currentOnline;
    /**
     * Stays true until setupOnline or setupText attaches the fade-in. setOnlineOff neither reads
     * it nor clears it.
     */
    private boolean firstShow;
    public ImageView imageView;
    private TextView onlineText;
    /**
     * Created in each constructor from the view's context. setupOnline reads it to choose the
     * locale used for number grouping.
     */
    private SharedPreferencesManager preferencesManager;

    public OnlineUsersLayout(Context context) {
        super(context);
        this.firstShow = true;
        Intrinsics.checkNotNullParameter(context, "context");
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.preferencesManager = new SharedPreferencesManager(context2);
        setupUI();
    }

    public OnlineUsersLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.firstShow = true;
        Intrinsics.checkNotNullParameter(context, "context");
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.preferencesManager = new SharedPreferencesManager(context2);
        setupUI();
    }

    public OnlineUsersLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.firstShow = true;
        Intrinsics.checkNotNullParameter(context, "context");
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.preferencesManager = new SharedPreferencesManager(context2);
        setupUI();
    }

    public final long getCurrentOnline() {
        return this.currentOnline;
    }

    public final ImageView getImageView() {
        ImageView imageView2 = this.imageView;
        if (imageView2 != null) {
            return imageView2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imageView");
        throw null;
    }

    public final void setCurrentOnline(long j) {
        this.currentOnline = j;
    }

    public final void setImageView(ImageView imageView2) {
        Intrinsics.checkNotNullParameter(imageView2, "<set-?>");
        this.imageView = imageView2;
    }

    private final void instantiateUIComponent() {
        View findViewById = findViewById(R.id.onlineTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.onlineText = (TextView) findViewById;
    }

    private final void setupUI() {
        View.inflate(getContext(), R.layout.layout_online_view, this);
        View findViewById = findViewById(R.id.iconOnline);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        setImageView((ImageView) findViewById);
        // Hidden until one of the setup methods makes it visible.
        setVisibility(View.GONE);
        instantiateUIComponent();
    }

    /**
     * Switches the icon to the offline drawable and the text to the no-connection message.
     * currentOnline is left unchanged, so a later translate call brings the count back.
     */
    public final void setOnlineOff() {
        setVisibility(View.VISIBLE);
        getImageView().setImageResource(R.drawable.ic_offline);
        String string = getContext().getResources().getString(R.string.no_active_internet_connections);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        TextView textView = this.onlineText;
        if (textView != null) {
            textView.setText(string);
            invalidate();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onlineText");
        throw null;
    }

    public final void setupOnline(long j) {
        if (this.firstShow) {
            setAnimation(AnimationUtils.INSTANCE.createFadeIn());
            this.firstShow = false;
        }
        this.currentOnline = j;
        getImageView().setImageResource(R.drawable.ic_online);
        setVisibility(View.VISIBLE);
        String string = getContext().getResources().getString(R.string.users_online);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        String lowerCase = string.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // Grouping separators come from a Locale built from the language code that
        // preferencesManager returns; it is passed the current locale's language. With English
        // symbols, 1234567 formats as "1,234,567", and values under 1000 get no separator.
        DecimalFormat decimalFormat = new DecimalFormat("#,###", new DecimalFormatSymbols(new Locale(this.preferencesManager.fetchAppLanguageString(LocaleManager.INSTANCE.currentLocale(getContext()).getLanguage()))));
        String format = decimalFormat.format(this.currentOnline);
        TextView textView = this.onlineText;
        if (textView != null) {
            // The final text is the count, one space, then the lowercased label.
            textView.setText(format + " " + lowerCase);
            invalidate();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onlineText");
        throw null;
    }

    /**
     * Shows a string resource in place of the count. The icon and currentOnline are left as they
     * were.
     */
    public final void setupText(int i) {
        if (this.firstShow) {
            setAnimation(AnimationUtils.INSTANCE.createFadeIn());
            this.firstShow = false;
        }
        setVisibility(View.VISIBLE);
        TextView textView = this.onlineText;
        if (textView != null) {
            textView.setText(i);
            invalidate();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onlineText");
        throw null;
    }

    /**
     * Draws the stored count again, which also reads the language and the label again. It also
     * makes the view visible and sets the online icon, even if setOnlineOff or setupText was
     * showing before.
     */
    public final void translate() {
        setupOnline(this.currentOnline);
    }
}
