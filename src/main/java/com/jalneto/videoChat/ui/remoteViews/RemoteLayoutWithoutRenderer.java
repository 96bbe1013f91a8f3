/*
 * Builds a remote-view panel from an inflated layout that shows an animated noise image behind
 * overlay controls: the online-users view, the country and sex buttons, the logo and the settings
 * button. Each constructor calls setupUI, which inflates and attaches the layout.
 * instantiateUIComponent then looks up each child, styles the settings button for the platform
 * version and schedules the noise animation for the first pre-draw, once sizes are known. Callers
 * later switch between full display and noise only through setupPageViewVisibility, which stores
 * the mode and applies it to the overlay controls.
 */
package com.jalneto.videoChat.ui.remoteViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.view.OneShotPreDrawListener;

import chat.ometv.dating.R;

import com.evneren.GlobalConstants;
import com.jalneto.videoChat.ui.AnimatedLogoLayout;
import com.jalneto.videoChat.ui.OnlineUsersLayout;
import com.jalneto.videoChat.ui.pageView.PageViewVisibility;
import com.ui.BorderedButtonLayout;
import com.utils.AndroidVersionChecker;
import com.utils.AnimationUtils;

@StabilityInferred(parameters = 0)
public final class RemoteLayoutWithoutRenderer extends BaseRemoteLayout {
    public static final int $stable = 8;
    /**
     * Root of the inflated layout, set in setupUI; instantiateUIComponent does every lookup
     * through it, so it must be assigned before that call.
     */
    private View mainView;
    ImageView noiseImageView;
    public OnlineUsersLayout onlineUsersLayout;
    public BorderedButtonLayout countryButton;
    public BorderedButtonLayout sexButton;
    public AnimatedLogoLayout logo;
    public ImageButton settingImageButton;
    /**
     * The default is only applied to the views once setupPageViewVisibility is called; until then
     * they keep the visibility given in the layout resource.
     */
    private PageViewVisibility pageViewVisibility = PageViewVisibility.FULL_VISIBILITY;

    public final void updateView() {}

    private void instantiateUIComponent() {
        noiseImageView = this.mainView.findViewById(R.id.noiseImageView);
        setOnlineUsersLayout((OnlineUsersLayout) mainView.findViewById(R.id.onlineUsersView));
        setCountryButton((BorderedButtonLayout) mainView.findViewById(R.id.countryButton));
        setSexButton((BorderedButtonLayout) mainView.findViewById(R.id.sexButton));
        setLogo((AnimatedLogoLayout) mainView.findViewById(R.id.logoImageView));
        setSettingImageButton((ImageButton) mainView.findViewById(R.id.settingImageButton));
        // The shadow layer is handed to the base class rather than kept in a field here.
        setShadowLayout(mainView.findViewById(R.id.shadowLayer));
        if (AndroidVersionChecker.INSTANCE.isLollipopOrHigher()){
            getSettingImageButton().setBackgroundResource(R.drawable.ripple_effect);
            // Converts 8 dp to pixels for the current screen; at a density of 2.0 this gives 16 px
            // of padding on each side.
            int paddingPixel = (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8,
                    getContext().getResources().getDisplayMetrics());
            getSettingImageButton().setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        }else {
            getSettingImageButton().setBackgroundResource(R.color.fullAlphaColor);
        }
        // Deferred to the first pre-draw because the measured width is still 0 during
        // construction; the listener removes itself after running once.
        OneShotPreDrawListener.add(this.noiseImageView, new Runnable() {
            @Override
            public final void run() {
                // Piece size is the measured width divided by the configured piece count using
                // integer division: a 1080 px wide image with 20 pieces gives 54, and any
                // remainder is dropped.
                AnimationUtils.INSTANCE.addProgrammaticNoiseAnimationToImageView(
                        noiseImageView,
                        noiseImageView.getMeasuredWidth() / GlobalConstants.Companion.getApp().getNoisePieceCounts(),
                        getContext()
                );
            }
        });
    }

    private void setupUI() {
        // Inflated with no parent so the layout's root view is returned, then added explicitly as
        // a child of this layout.
        this.mainView = View.inflate(this.getContext(), R.layout.layout_without_renderer_remote_view, null);
        this.addView(this.mainView);
        instantiateUIComponent();
        updateView();
    }

    /**
     * Only ONLY_NOISE hides the controls, using GONE so they also give up their layout space;
     * every other mode shows them. The noise image and the shadow layer are never touched here.
     */
    private void updatePageVisibility() {
        int viewVisibility = View.VISIBLE;
        if (pageViewVisibility == PageViewVisibility.ONLY_NOISE) {
            viewVisibility = View.GONE;
        }
        getOnlineUsersLayout().setVisibility(viewVisibility);
        getCountryButton().setVisibility(viewVisibility);
        getSexButton().setVisibility(viewVisibility);
        getLogo().setVisibility(viewVisibility);
        getSettingImageButton().setVisibility(viewVisibility);
    }

    public RemoteLayoutWithoutRenderer(Context context) {
        super(context);
        setupUI();
    }

    public RemoteLayoutWithoutRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public RemoteLayoutWithoutRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    public final OnlineUsersLayout getOnlineUsersLayout() {
        return this.onlineUsersLayout;
    }

    public final BorderedButtonLayout getCountryButton() {
        return this.countryButton;
    }

    public final BorderedButtonLayout getSexButton() {
        return this.sexButton;
    }

    public final AnimatedLogoLayout getLogo() {
        return this.logo;
    }

    public final ImageButton getSettingImageButton() {
        return this.settingImageButton;
    }

    public final void setOnlineUsersLayout(OnlineUsersLayout onlineUsersLayout) {
        this.onlineUsersLayout = onlineUsersLayout;
    }

    public final void setCountryButton(BorderedButtonLayout borderedButtonLayout) {
        this.countryButton = borderedButtonLayout;
    }

    public final void setSexButton(BorderedButtonLayout borderedButtonLayout) {
        this.sexButton = borderedButtonLayout;
    }

    public final void setLogo(AnimatedLogoLayout animatedLogoLayout) {
        this.logo = animatedLogoLayout;
    }

    public final void setSettingImageButton(ImageButton imageButton) {
        this.settingImageButton = imageButton;
    }

    public final void setupPageViewVisibility(PageViewVisibility pageViewVisibility) {
        this.pageViewVisibility = pageViewVisibility;
        updatePageVisibility();
    }
}
