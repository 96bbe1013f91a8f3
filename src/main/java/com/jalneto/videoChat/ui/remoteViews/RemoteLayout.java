/*
 * Builds a remote-video slot from layout_remote_view. It holds a WebRTC GL render view, which
 * starts hidden, along with a noise image, a settings button and a report-abuse button.
 * Construction inflates the layout, adds it as a child, resolves the views, styles the two buttons
 * and registers a one-time pre-draw callback that starts the noise animation. After that,
 * setupPageViewVisibility stores a PageViewVisibility value and uses it to show or hide the
 * settings button.
 */
package com.jalneto.videoChat.ui.remoteViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;
import androidx.core.view.OneShotPreDrawListener;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.evneren.GlobalConstants;
import com.jalneto.videoChat.ui.pageView.PageViewVisibility;
import com.utils.AndroidVersionChecker;
import com.utils.AnimationUtils;

import org.webrtc.AppRTCGLView;

@StabilityInferred(parameters = 0)
public final class RemoteLayout extends BaseRemoteLayout {
    public static final int $stable = 8;
    public ImageView noiseImageView;
    public AppRTCGLView remoteRender;
    public ImageButton reportAbuseButton;
    private View mainView;
    /**
     * Defaults to FULL_VISIBILITY but is applied to the settings button only when
     * setupPageViewVisibility runs. Until then the button keeps the visibility defined in the XML.
     */
    private PageViewVisibility pageViewVisibility = PageViewVisibility.FULL_VISIBILITY;
    private ImageButton settingImageButton;

    public RemoteLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public RemoteLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public RemoteLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    /**
     * Every lookup goes through mainView, so this must follow setupUI's assignment. Missing noise,
     * settings, report or renderer views throw at the not-null check, while a missing shadowLayer
     * leaves the shadow frame null.
     */
    private final void instantiateUIComponent() {
        View view2 = this.mainView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        View findViewById = view2.findViewById(R.id.noiseImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        setNoiseImageView((ImageView) findViewById);
        View view3 = this.mainView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        View findViewById2 = view3.findViewById(R.id.settingImageButton);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.settingImageButton = (ImageButton) findViewById2;
        View view4 = this.mainView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        View findViewById3 = view4.findViewById(R.id.reportAbuseImageButton);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        setReportAbuseButton((ImageButton) findViewById3);
        View view5 = this.mainView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        setShadowLayout((FrameLayout) view5.findViewById(R.id.shadowLayer));
        // On Lollipop and later the settings button gets the ripple_effect drawable as its
        // background. Older versions get the fullAlphaColor color resource instead.
        if (AndroidVersionChecker.INSTANCE.isLollipopOrHigher()) {
            View view6 = this.settingImageButton;
            if (view6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingImageButton");
                throw null;
            }
            view6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect));
        } else {
            View view7 = this.settingImageButton;
            if (view7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingImageButton");
                throw null;
            }
            view7.setBackgroundResource(R.color.fullAlphaColor);
        }
        // Converts 8 dp to pixels for the current screen density, and the cast drops any fraction.
        // For example, a density of 2.0 gives 16 px and a density of 1.5 gives 12 px on every side
        // of the report-abuse button.
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getContext().getResources().getDisplayMetrics());
        getReportAbuseButton().setPadding(applyDimension, applyDimension, applyDimension, applyDimension);

        View view8 = this.mainView;
        if (view8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        View findViewById4 = view8.findViewById(R.id.renderer);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        setRemoteRender((AppRTCGLView) findViewById4);
        // The render view starts GONE, so it takes no space and the noise image is what shows
        // until something changes its visibility.
        getRemoteRender().setVisibility(View.GONE);
        ImageView noiseImageView = getNoiseImageView();
        // Start the noise animation once the view has been measured
        OneShotPreDrawListener.add(noiseImageView, new Runnable() {
            @Override
            public final void run() {
                // Measured width divided by the app's noise piece count gives the piece size in
                // pixels. For example, 720 / 12 = 60. The division runs inside the pre-draw
                // callback because before the first layout pass the width would be 0 and every
                // piece size would be 0.
                AnimationUtils.INSTANCE.addProgrammaticNoiseAnimationToImageView(RemoteLayout.this.getNoiseImageView(), RemoteLayout.this.getNoiseImageView().getMeasuredWidth() / GlobalConstants.Companion.getApp().getNoisePieceCounts(), RemoteLayout.this.getContext());
            }
        });
    }

    private final void setupUI() {
        // The layout is inflated without a parent and then added, so the child receives
        // FrameLayout default params rather than the XML root's.
        View view = View.inflate(getContext(), R.layout.layout_remote_view, null);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        this.mainView = view;
        addView(view);
        instantiateUIComponent();
    }

    private final void updatePageVisibility() {
        // Only ONLY_NOISE hides the settings button, using GONE so it also releases its space.
        // Every other value, FULL_VISIBILITY included, makes it VISIBLE.
        int visibility = this.pageViewVisibility == PageViewVisibility.ONLY_NOISE ? View.GONE : View.VISIBLE;
        ImageButton imageButton = this.settingImageButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingImageButton");
            throw null;
        }
        imageButton.setVisibility(visibility);
    }

    /**
     * Like the other getters here, throws UninitializedPropertyAccessException when the field is
     * unset. instantiateUIComponent sets it during construction, and the setters reject null.
     */
    public final ImageView getNoiseImageView() {
        ImageView imageView = this.noiseImageView;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("noiseImageView");
        throw null;
    }

    public final AppRTCGLView getRemoteRender() {
        AppRTCGLView appRTCGLView = this.remoteRender;
        if (appRTCGLView != null) {
            return appRTCGLView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("remoteRender");
        throw null;
    }

    public final ImageButton getReportAbuseButton() {
        ImageButton imageButton = this.reportAbuseButton;
        if (imageButton != null) {
            return imageButton;
        }
        Intrinsics.throwUninitializedPropertyAccessException("reportAbuseButton");
        throw null;
    }

    public final void setNoiseImageView(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.noiseImageView = imageView;
    }

    public final void setRemoteRender(AppRTCGLView appRTCGLView) {
        Intrinsics.checkNotNullParameter(appRTCGLView, "<set-?>");
        this.remoteRender = appRTCGLView;
    }

    public final void setReportAbuseButton(ImageButton imageButton) {
        Intrinsics.checkNotNullParameter(imageButton, "<set-?>");
        this.reportAbuseButton = imageButton;
    }

    /**
     * Rejects null, stores the new mode and applies it to the settings button immediately. Calling
     * it again with the same value simply reapplies the same visibility.
     */
    public final void setupPageViewVisibility(PageViewVisibility pageViewVisibility) {
        Intrinsics.checkNotNullParameter(pageViewVisibility, "pageViewVisibility");
        this.pageViewVisibility = pageViewVisibility;
        updatePageVisibility();
    }
}
