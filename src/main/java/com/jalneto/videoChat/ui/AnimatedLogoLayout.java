/*
 * Shows a looping Lottie logo animation and tracks whether it is playing, paused or stopped. Each
 * constructor inflates the layout, binds the LottieAnimationView, loads the asset and starts it
 * looping, which leaves the state at PLAY. pause, stop and stopImmediately each return early when
 * the state already matches their target, so repeated calls do nothing. stop lets the current loop
 * finish and changes the state from an end-of-animation listener, while stopImmediately rewinds
 * and pauses at once.
 */
package com.jalneto.videoChat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

import com.airbnb.lottie.LottieAnimationView;
import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class AnimatedLogoLayout extends ConstraintLayout {
    public static final int $stable = 8;
    /**
     * Kept by this class alone and never read back from the LottieAnimationView, so it changes
     * only through the methods here or setAnimationState.
     */
    private AnimatedLogoViewState animationState;
    public LottieAnimationView imageView;

    public interface Handler {
        void onAnimationEnd();

        /**
         * Empty default body for onAnimationEnd that implementers can delegate to.
         */
        final class DefaultImpls {

            public static void onAnimationEnd(Handler handler) {
            }
        }
    }

    public AnimatedLogoLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Assigned before setupUI, which overwrites it with PLAY once playback has started.
        animationState = AnimatedLogoViewState.UNKNOWN;
        setupUI();
    }

    public AnimatedLogoLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        animationState = AnimatedLogoViewState.UNKNOWN;
        setupUI();
    }

    public AnimatedLogoLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        animationState = AnimatedLogoViewState.UNKNOWN;
        setupUI();
    }

    public final AnimatedLogoViewState getAnimationState() {
        return this.animationState;
    }

    /**
     * Throws UninitializedPropertyAccessException until setupUI has bound the view.
     */
    public final LottieAnimationView getImageView() {
        LottieAnimationView lottieAnimationView = this.imageView;
        if (lottieAnimationView != null) {
            return lottieAnimationView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imageView");
        throw null;
    }

    public final void setAnimationState(AnimatedLogoViewState animatedLogoViewState) {
        Intrinsics.checkNotNullParameter(animatedLogoViewState, "<set-?>");
        this.animationState = animatedLogoViewState;
    }

    public final void setImageView(LottieAnimationView lottieAnimationView) {
        Intrinsics.checkNotNullParameter(lottieAnimationView, "<set-?>");
        this.imageView = lottieAnimationView;
    }

    private final void createAnimationDrawable() {
        getImageView().setAnimation("logo_animation.json");
        getImageView().setSpeed(1.05f);
        // -1 repeats without end; stop() later sets this to 0 so that the running cycle becomes
        // the last one.
        getImageView().setRepeatCount(-1);
        getImageView().playAnimation();
        this.animationState = AnimatedLogoViewState.PLAY;
    }

    private final void instantiateUIComponent() {
        View findViewById = findViewById(R.id.logoAnimationImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        setImageView((LottieAnimationView) findViewById);
    }

    private final void resume() {
        if (this.animationState == AnimatedLogoViewState.PLAY) {
            return;
        }
        LottieAnimationView imageView = getImageView();
        imageView.resumeAnimation();
        this.animationState = AnimatedLogoViewState.PLAY;
    }

    /**
     * Order matters: the layout must be inflated before findViewById can bind the view, and the
     * view must be bound before the animation is set up, or getImageView throws.
     */
    private final void setupUI() {
        View.inflate(getContext(), R.layout.layout_logo_animation, this);
        instantiateUIComponent();
        createAnimationDrawable();
    }

    public final void pause() {
        if (this.animationState == AnimatedLogoViewState.PAUSE) {
            return;
        }
        getImageView().pauseAnimation();
        this.animationState = AnimatedLogoViewState.PAUSE;
    }

    /**
     * The state keeps its old value until the end callback runs, so a second call before then
     * passes the guard and adds another listener. Each listener removes itself after it fires.
     */
    public final void stop() {
        if (this.animationState == AnimatedLogoViewState.STOP) {
            return;
        }
        // Let the current loop finish, then rewind and mark as stopped
        getImageView().setRepeatCount(0);
        LottieAnimationView imageView = getImageView();
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
                super.onAnimationEnd(animator);
                // Rewinding to progress 0 and then pausing leaves the first frame on screen
                // instead of the last one.
                AnimatedLogoLayout.this.getImageView().setProgress(0.0f);
                AnimatedLogoLayout.this.getImageView().pauseAnimation();
                AnimatedLogoLayout.this.setAnimationState(AnimatedLogoViewState.STOP);
                // Removing the listener keeps it from firing again when the animation is played to
                // its end later.
                AnimatedLogoLayout.this.getImageView().removeAnimatorListener(this);
            }
        };
        imageView.addAnimatorListener(listener);
    }

    /**
     * Unlike stop, this rewinds and pauses at once. The handler may be null. It is notified before
     * the reset and is not called at all when the state is already STOP.
     */
    public final void stopImmediately(Handler handler) {
        if (this.animationState == AnimatedLogoViewState.STOP) {
            return;
        }
        if (handler != null) {
            handler.onAnimationEnd();
        }
        getImageView().setProgress(0.0f);
        getImageView().pauseAnimation();
        this.animationState = AnimatedLogoViewState.STOP;
    }
}
