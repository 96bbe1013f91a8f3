/*
 * Shows an empty remote slot filled with an animated noise image. Each constructor inflates
 * empty_remote_layout, adds it as the only child, then looks up the noise image and the shadow
 * frame. It registers a one-time pre-draw callback that starts the noise animation. The callback
 * waits for the first draw because the animation's piece size depends on the image's measured
 * width, which is still zero during construction.
 */
package com.jalneto.videoChat.ui.remoteViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.view.OneShotPreDrawListener;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.evneren.GlobalConstants;
import com.utils.AnimationUtils;

@StabilityInferred(parameters = 0)
public final class EmptyRemoteLayout extends BaseRemoteLayout {
    public static final int $stable = 8;
    private View mainView;
    ImageView noiseImageView;

    public EmptyRemoteLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public EmptyRemoteLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public EmptyRemoteLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    /**
     * Depends on mainView, which setupUI assigns just before calling this. The noise image must
     * exist, or the not-null check throws, while the shadow frame may be absent and is then stored
     * as null.
     */
    private final void instantiateUIComponent() {
        View view = this.mainView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        View findViewById = view.findViewById(R.id.noiseImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.noiseImageView = (ImageView) findViewById;
        View view2 = this.mainView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        setShadowLayout((FrameLayout) view2.findViewById(R.id.shadowLayer));
        ImageView noiseImageView = this.noiseImageView;
        if (noiseImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noiseImageView");
            throw null;
        }
        // Start the noise animation once the view has been measured
        OneShotPreDrawListener.add(noiseImageView, new Runnable() {
            // Runs once, just before the noise image is first drawn, and then removes itself, so
            // the animation is added a single time for each layout instance.
            @Override
            public final void run() {
                AnimationUtils utils = AnimationUtils.INSTANCE;

                ImageView view = EmptyRemoteLayout.this.noiseImageView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noiseImageView");
                    throw null;
                }

                View view1 = EmptyRemoteLayout.this.noiseImageView;
                if (view1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noiseImageView");
                    throw null;
                }
                // Integer division of the measured width by the app-wide piece count. For example,
                // a width of 1080 with 20 pieces gives 54 px, and a width of 1000 with 30 pieces
                // gives 33. A count of zero would make this division throw ArithmeticException.
                int pieceSize = view1.getMeasuredWidth() / GlobalConstants.Companion.getApp().getNoisePieceCounts();

                Context context = EmptyRemoteLayout.this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                utils.addProgrammaticNoiseAnimationToImageView(view, pieceSize, context);
            }
        });
    }

    private final void setupUI() {
        // Inflated with no parent, so the XML root's layout attributes are dropped. addView then
        // gives the child FrameLayout's default layout params.
        View inflate = View.inflate(getContext(), R.layout.empty_remote_layout, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.mainView = inflate;
        addView(inflate);
        instantiateUIComponent();
    }
}
