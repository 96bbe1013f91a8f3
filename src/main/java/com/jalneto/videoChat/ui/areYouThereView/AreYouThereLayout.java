/*
 * Shows a prompt that asks the user to confirm they are present, with a countdown on its OK button
 * and callbacks to a Handler. Every constructor inflates layout_are_you_there into itself, looks
 * up the title, subtitle, button and two avatar views, and registers the button click, so those
 * fields are set before any public method runs. updateData fills the avatars, disables the button
 * and starts a CountDownTimer whose ticks write the remaining time on the button. When the timer
 * finishes, the button shows OK again, is enabled, and the handler's onTimeOut is called.
 * resetCountDownTimer forces those finish steps early, and onOkClicked forwards a tap to onOk.
 */
package com.jalneto.videoChat.ui.areYouThereView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.v4.media.e;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.ViewClickRouter;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.videochat.ui.AreYouThereModel;
import com.ui.AvatarWithBottomImage;
import com.ui.BorderedButtonLayout;

import java.util.Random;

@StabilityInferred(parameters = 0)
public final class AreYouThereLayout extends ConstraintLayout {
    public static final int $stable = 8;
    /**
     * Receives onOk and onTimeOut. It may be null, and then both events are dropped.
     */
    private Handler handler;
    /**
     * Countdown length in milliseconds, set by updateData from the model's time step in seconds.
     */
    private int time;
    /**
     * The last timer started by updateData. It is only ever assigned, never cleared, so
     * resetCountDownTimer acts on it even after it has finished.
     */
    private CountDownTimer countDownTimer;
    private BorderedButtonLayout borderButton;
    private TextView title;
    private TextView subTitle;
    private AvatarWithBottomImage imageView;
    private AvatarWithBottomImage yesImageView;

    public interface Handler {
        void onOk();

        void onTimeOut();
    }

    public final Handler getLayoutHandler() {
        return handler;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public AreYouThereLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public AreYouThereLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public AreYouThereLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    /**
     * Called on the click route; it calls onOk only when a handler is set.
     */
    private static final void reportOk(AreYouThereLayout layout, View view) {
        Intrinsics.checkNotNullParameter(layout, "this$0");
        Handler layoutHandler = layout.handler;
        if (layoutHandler != null) {
            layoutHandler.onOk();
        }
    }

    /**
     * Each id must exist in layout_are_you_there. A missing one fails the not-null check and
     * aborts construction.
     */
    private final void instantiateUIComponents() {
        TextView mTitle = findViewById(R.id.areYouThereTitle);
        Intrinsics.checkNotNullExpressionValue(mTitle, "findViewById(...)");
        title = mTitle;
        TextView mSubTitle = findViewById(R.id.areYouThereSubtitle);
        Intrinsics.checkNotNullExpressionValue(mSubTitle, "findViewById(...)");
        subTitle = mSubTitle;
        BorderedButtonLayout mBorderButton = findViewById(R.id.okButton);
        Intrinsics.checkNotNullExpressionValue(mBorderButton, "findViewById(...)");
        borderButton = mBorderButton;
        AvatarWithBottomImage mImageView = findViewById(R.id.badImageView);
        Intrinsics.checkNotNullExpressionValue(mImageView, "findViewById(...)");
        imageView = mImageView;
        AvatarWithBottomImage mYesImageView = findViewById(R.id.imageView4);
        Intrinsics.checkNotNullExpressionValue(mYesImageView, "findViewById(...)");
        yesImageView = mYesImageView;
    }

    private final void setupHandlers() {
        BorderedButtonLayout button = borderButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("borderButton");
            throw null;
        } else {
            // The button's clicks go through a ViewClickRouter built with this layout and code 11.
            button.setOnClickListener(new ViewClickRouter(this, 11));
        }
    }

    /**
     * Order matters here. Inflation must come before the lookups, and the lookups must come before
     * setupHandlers, which reads borderButton.
     */
    private final void setupUI() {
        inflate(getContext(), R.layout.layout_are_you_there, this);
        instantiateUIComponents();
        setupHandlers();
    }

    /**
     * Runs the timer's finish steps directly: they restore the OK text, enable the button and call
     * onTimeOut. It then cancels the timer so the scheduled finish does not run a second time.
     * Nothing happens if updateData has never started a timer.
     */
    public final void resetCountDownTimer() {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.onFinish();
        }

        CountDownTimer currentTimer = this.countDownTimer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

    }

    public static void onOkClicked(AreYouThereLayout layout, View view) {
        reportOk(layout, view);
    }

    /**
     * Reapplies the three localized strings. The button's OK text set here is overwritten by a
     * running countdown on its next tick.
     */
    public final void translate() {
        BorderedButtonLayout buttonLayout = borderButton;
        if (buttonLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("borderButton");
            throw null;
        } else {
            buttonLayout.setupText(this.getContext().getText(R.string.ok));
            TextView textView = this.subTitle;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("subTitle");
                throw null;
            } else {
                textView.setText(R.string.users_wanna);
                textView = this.title;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("title");
                    throw null;
                } else {
                    textView.setText(R.string.you_there);
                }
            }
        }
    }

    public final void updateData(AreYouThereModel areYouThereModel) {
        Intrinsics.checkNotNullParameter(areYouThereModel, "areYouThereModel");
        // Returns while the view is already VISIBLE (0). A model that arrives while the prompt is
        // on screen therefore neither restarts the countdown nor changes the images.
        if (this.getVisibility() == 0) {
            return;
        }
        // A time step of 5 gives 5000 ms. A time step of 0 makes the timer finish as soon as it
        // starts.
        time = areYouThereModel.getTimeStep() * 1000;
        AvatarWithBottomImage avatarView = imageView;
        if (avatarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView");
            throw null;
        } else {
            Bitmap bitmap = areYouThereModel.getBitmap();
            ImageView mainImage = avatarView.mainImageView;
            if (mainImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainImageView");
                throw null;
            }
            mainImage.setImageBitmap(bitmap);
            // nextInt(8) + 1 yields 1 to 8. That index and the prefix are passed to e.e, and the
            // result is looked up as a drawable name in this package; getIdentifier returns 0 when
            // nothing matches.
            int imageIndex = (new Random()).nextInt(8) + 1;
            int imageResource = this.getContext().getResources().getIdentifier(e.e("you_there_yes_", imageIndex), "drawable", this.getContext().getPackageName());
            AvatarWithBottomImage imageView2 = yesImageView;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yesImageView");
                throw null;
            } else {
                ImageView yesMainImage = imageView2.mainImageView;
                if (yesMainImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainImageView");
                    throw null;
                }
                yesMainImage.setImageResource(imageResource);
                BorderedButtonLayout buttonLayout = borderButton;
                if (buttonLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("borderButton");
                    throw null;
                } else {
                    // The button stays disabled until the countdown ends, so OK cannot be tapped
                    // while it runs.
                    buttonLayout.setEnabled(false);

                    final long interval = 500;

                    // Ticks every 500 ms over this.time milliseconds.
                    CountDownTimer timer = new CountDownTimer((long) this.time, interval) {

                        public void onFinish() {
                            BorderedButtonLayout layout = AreYouThereLayout.this.borderButton;
                            if (layout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("borderButton");
                            } else {
                                layout.setupText(AreYouThereLayout.this.getContext().getText(R.string.ok));
                                BorderedButtonLayout layout1 = AreYouThereLayout.this.borderButton;
                                if (layout1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("borderButton");
                                } else {
                                    layout1.setEnabled(true);
                                    AreYouThereLayout.Handler layoutHandler = AreYouThereLayout.this.getLayoutHandler();
                                    if (layoutHandler != null) {
                                        layoutHandler.onTimeOut();
                                    }
                                }
                            }
                        }

                        public void onTick(long timeLeft) {
                            // The value is shown in half-second units. With 2500 ms remaining it
                            // is 2 * 2500 / 1000 = 5, and with 900 ms it is 1.
                            timeLeft = 2 * timeLeft / 1000;
                            BorderedButtonLayout layout = AreYouThereLayout.this.borderButton;
                            if (layout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("borderButton");
                            } else {
                                layout.setupText(String.valueOf(timeLeft));
                            }
                        }
                    };

                    // start() returns the timer itself, which is kept so resetCountDownTimer can
                    // finish and cancel it.
                    countDownTimer = timer.start();
                }
            }
        }
    }
}
