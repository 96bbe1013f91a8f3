/*
 * Bottom panel that shows why the user is banned, a live countdown of the remaining ban time and
 * an unban button. Each constructor inflates the layout, looks up the child views and wires the
 * unban button and the reason text to the Handler. updateData caches the ban model, fills in the
 * underlined reason, restarts the countdown and shows or hides the unban controls by a
 * remote-config rule. It then resets fixed texts and fades the views in. The countdown is
 * cancelled when the view leaves the window and resumed from a stored end time when it returns,
 * calling onEndBan once it expires.
 */
package com.jalneto.videoChat.ui.unban;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

import com.bumptech.glide.d;
import com.pelveZa.videochat.BanData;
import com.pelveZa.videochat.BanModel;
import com.service.FirebaseRemoteConfigService;
import com.ui.BorderedButtonLayout;

@StabilityInferred(parameters = 0)
public final class BottomBanView extends ConstraintLayout {
    public static final int $stable = 8;
    private BorderedButtonLayout borderButton;
    TextView durationTextView;
    private FrameLayout promoteItem;
    private TextView bannedTextView;
    private Handler handler;
    private TextView reasonTextView;
    private TextView promoteTextView;
    /**
     * Starts as an empty BanModel, so an unban click before the first updateData still passes a
     * non-null model.
     */
    private BanModel cachedBanModel = new BanModel();
    /**
     * The running countdown, or null when none was started or the last one finished. At most one
     * runs, because a new start cancels the old one.
     */
    private CountDownTimer countDownTimer;
    /**
     * End of the ban on the elapsedRealtime clock, kept so a detached view can resume with the
     * right remaining time.
     */
    private long endTimeMillis;
    /**
     * Set only when a live countdown was cancelled by detaching; tells onAttachedToWindow to
     * restart it.
     */
    private boolean tickPaused;

    /**
     * onUnbanClicked receives the cached ban model, onRulesClicked fires from the reason text, and
     * onEndBan fires when the countdown reaches zero.
     */
    public interface Handler {
        void onUnbanClicked(BanModel banModel);

        void onRulesClicked();
        void onEndBan();
    }

    /**
     * All three constructors run setupUI, so views exist and listeners are wired before any caller
     * can reach updateData.
     */
    public BottomBanView(Context context) {
        super(context);
        d.q(context, "context");
        setupUI();
    }

    public BottomBanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        d.q(context, "context");
        setupUI();
    }

    public BottomBanView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        d.q(context, "context");
        setupUI();
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * With no Handler set, the click is dropped; otherwise the handler gets whichever model
     * updateData stored last.
     */
    public static void onUnbanButtonClick(BottomBanView bottomBanView, View view) {
        Handler handler;
        if (bottomBanView.handler != null && (handler = bottomBanView.handler) != null) {
            handler.onUnbanClicked(bottomBanView.cachedBanModel);
        }
    }

    public static void onRulesButtonClick(BottomBanView bottomBanView, View view) {
        Handler handler;
        if (bottomBanView.handler != null && (handler = bottomBanView.handler) != null) {
            handler.onRulesClicked();
        }
    }

    /**
     * Without ban data, only the fixed texts and the fade-in run; reason, countdown and button
     * visibility keep their previous state.
     */
    public final void updateData(BanModel banModel) {
        d.q(banModel, "banModel");
        this.cachedBanModel = banModel;
        BanData banData = banModel.getBanData();
        if (banData != null) {
            Long reason = banData.getReason();
            // The reason code selects a string resource by name, and a null code builds the name
            // reason_null. A name with no matching resource makes getIdentifier return 0, and
            // getString then throws.
            String str = "reason_" + reason;
            Context context = getContext();
            String string = context.getResources().getString(context.getResources().getIdentifier(str, "string", context.getPackageName()));
            d.o(string, "getString(...)");
            SpannableString spannableString = new SpannableString(androidx.compose.animation.a_2.r(getResources().getString(R.string.Reason), " ", string));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // The underline starts one character past the Reason label's length, skipping the
            // label and the character after it, so only the reason text is underlined. For
            // example, a 6-character label starts it at index 7.
            int length = getResources().getString(R.string.Reason).length() + 1;
            spannableString.setSpan(underlineSpan, length, spannableString.length(), 0);
            TextView textView = this.reasonTextView;
            if (textView != null) {
                textView.setText(spannableString);
                Number duration = banData.getDuration();
                if (duration != null) {
                    // Duration is taken as seconds; each call restarts the countdown from the full
                    // value given.
                    startTickDuration(duration.longValue());
                }
                // Unban controls are hidden only when the remote-config flag disables unban for
                // kids and the reason equals BanReason.KID's value. A null reason counts as not
                // kid, so the controls show.
                if (FirebaseRemoteConfigService.INSTANCE.getFirebaseRemoteConfigModel().getUnbanConditionsModel().getUnbanForKidsDisabled()) {
                    long value = BanReason.KID.getValue();
                    if (reason == null || reason.longValue() != value) {
                        BorderedButtonLayout borderedButtonLayout = this.borderButton;
                        if (borderedButtonLayout != null) {
                            borderedButtonLayout.setVisibility(View.VISIBLE);
                            TextView textView2 = this.promoteTextView;
                            if (textView2 != null) {
                                textView2.setVisibility(View.VISIBLE);
                                TextView textView3 = this.durationTextView;
                                if (textView3 != null) {
                                    textView3.setVisibility(View.VISIBLE);
                                } else {
                                    d.e0("durationTextView");
                                    throw null;
                                }
                            } else {
                                d.e0("promoteTextView");
                                throw null;
                            }
                        } else {
                            d.e0("borderButton");
                            throw null;
                        }
                    } else {
                        BorderedButtonLayout borderedButtonLayout2 = this.borderButton;
                        if (borderedButtonLayout2 != null) {
                            borderedButtonLayout2.setVisibility(View.GONE);
                            TextView textView4 = this.promoteTextView;
                            if (textView4 != null) {
                                textView4.setVisibility(View.GONE);
                                TextView textView5 = this.durationTextView;
                                if (textView5 != null) {
                                    textView5.setVisibility(View.GONE);
                                } else {
                                    d.e0("durationTextView");
                                    throw null;
                                }
                            } else {
                                d.e0("promoteTextView");
                                throw null;
                            }
                        } else {
                            d.e0("borderButton");
                            throw null;
                        }
                    }
                } else {
                    BorderedButtonLayout borderedButtonLayout3 = this.borderButton;
                    if (borderedButtonLayout3 != null) {
                        borderedButtonLayout3.setVisibility(View.VISIBLE);
                        TextView textView6 = this.promoteTextView;
                        if (textView6 != null) {
                            textView6.setVisibility(View.VISIBLE);
                            TextView textView7 = this.durationTextView;
                            if (textView7 != null) {
                                textView7.setVisibility(View.VISIBLE);
                            } else {
                                d.e0("durationTextView");
                                throw null;
                            }
                        } else {
                            d.e0("promoteTextView");
                            throw null;
                        }
                    } else {
                        d.e0("borderButton");
                        throw null;
                    }
                }
                // Runs after the visibility block, so a duration over the permanent threshold
                // hides the duration text even when it was just made visible. The countdown
                // started above still runs.
                Number duration1 = banData.getDuration();
                if (duration1 != null && isInfinityBan(duration1.longValue())) {
                    TextView textView8 = this.durationTextView;
                    if (textView8 != null) {
                        textView8.setVisibility(View.GONE);
                    } else {
                        d.e0("durationTextView");
                        throw null;
                    }
                }
            } else {
                d.e0("reasonTextView");
                throw null;
            }
        }
        // translate and animateUI run on every call, so each update replays the fade-in from zero
        // alpha.
        translate();
        animateUI();
    }

    /**
     * Order matters: the layout must be inflated before lookup, and lookup must fill the fields
     * before createHandlers reads them.
     */
    private final void setupUI() {
        inflate(getContext(), R.layout.bottom_ban_layout, this);
        instantiateUIComponents();
        createHandlers();
    }

    /**
     * The layout must contain all six ids with these view types. The view with id onlineTextView
     * is stored as bannedTextView.
     */
    private final void instantiateUIComponents() {
        View findViewById = findViewById(R.id.durationTextView);
        d.o(findViewById, "findViewById(...)");
        this.durationTextView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.reasonTextView);
        d.o(findViewById2, "findViewById(...)");
        this.reasonTextView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.promoteTextView);
        d.o(findViewById3, "findViewById(...)");
        this.promoteTextView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.onlineTextView);
        d.o(findViewById4, "findViewById(...)");
        this.bannedTextView = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.unbanButton);
        d.o(findViewById5, "findViewById(...)");
        this.borderButton = (BorderedButtonLayout) findViewById5;
        View findViewById6 = findViewById(R.id.promoteItem);
        d.o(findViewById6, "findViewById(...)");
        this.promoteItem = (FrameLayout) findViewById6;
    }

    /**
     * The unban button uses click type 0 and the reason text uses type 1, which
     * BanViewClickListener routes to the rules handler.
     */
    private final void createHandlers() {
        BorderedButtonLayout borderedButtonLayout = this.borderButton;
        if (borderedButtonLayout != null) {
            borderedButtonLayout.setOnClickListener(new BanViewClickListener(this, 0));
            TextView textView = this.reasonTextView;
            if (textView != null) {
                textView.setOnClickListener(new BanViewClickListener(this, 1));
            } else {
                d.e0("reasonTextView");
                throw null;
            }
        } else {
            d.e0("borderButton");
            throw null;
        }
    }

    /**
     * Sets the promote message, the banned headline and the button label from fixed string
     * resources; the reason and duration texts are not touched.
     */
    public final void translate() {
        TextView textView = this.promoteTextView;
        if (textView != null) {
            textView.setText(R.string.you_can_return_to_the_chat_immediately_by_paying_for_unban);
            TextView textView2 = this.bannedTextView;
            if (textView2 != null) {
                textView2.setText(R.string.you_have_been_banned_from_chat);
                BorderedButtonLayout borderedButtonLayout = this.borderButton;
                if (borderedButtonLayout != null) {
                    borderedButtonLayout.setupText(getContext().getText(R.string.remove_ban));
                } else {
                    d.e0("borderButton");
                    throw null;
                }
            } else {
                d.e0("bannedTextView");
                throw null;
            }
        } else {
            d.e0("promoteTextView");
            throw null;
        }
    }

    /**
     * Each view is set fully transparent and then faded in. Base times are scaled by 3, giving 750
     * ms for the reason, 900 for the duration, 1050 for the promote text and 600 for the promote
     * item.
     */
    private final void animateUI() {
        TextView textView = this.reasonTextView;
        if (textView != null) {
            textView.setAlpha(0.0f);
            textView.animate().alpha(1.0f).setDuration((long) (250 * 3.0f)).start();
            TextView textView2 = this.durationTextView;
            if (textView2 != null) {
                textView2.setAlpha(0.0f);
                textView2.animate().alpha(1.0f).setDuration((long) (300 * 3.0f)).start();
                TextView textView3 = this.promoteTextView;
                if (textView3 != null) {
                    textView3.setAlpha(0.0f);
                    textView3.animate().alpha(1.0f).setDuration((long) (350 * 3.0f)).start();
                    FrameLayout frameLayout = this.promoteItem;
                    if (frameLayout != null) {
                        frameLayout.setAlpha(0.0f);
                        frameLayout.animate().alpha(1.0f).setDuration((long) (200 * 3.0f)).start();
                        return;
                    }
                    d.e0("promoteItem");
                    throw null;
                }
                d.e0("promoteTextView");
                throw null;
            }
            d.e0("durationTextView");
            throw null;
        }
        d.e0("reasonTextView");
        throw null;
    }

    // Durations above one year (in seconds) are treated as permanent bans
    private boolean isInfinityBan(long duration) {
        return duration > 31536000;
    }

    /**
     * duration is in seconds and becomes milliseconds for both the end time and the timer, which
     * ticks once per second.
     */
    private void startTickDuration(long duration) {
        try {
            // Cancelling first keeps a single timer writing to durationTextView when updateData or
            // reattachment restarts it.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // elapsedRealtime is monotonic and unaffected by wall-clock changes, so the stored end
            // stays valid while the view is detached.
            endTimeMillis = SystemClock.elapsedRealtime() + duration * 1000;
            tickPaused = false;
            CountDownTimer countDownTime = new CountDownTimer(duration * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long oneSecond = 1000;
                    long oneMinute = 60 * oneSecond;
                    long oneHour = 60 * oneMinute;

                    // Example: 3,725,000 ms left gives 1 hour, 2 minutes and 5 seconds. Hours are
                    // not capped at 24, so long bans show large hour counts.
                    long hours = millisUntilFinished / oneHour;
                    long minutes = (millisUntilFinished % oneHour) / oneMinute;
                    long seconds = ((millisUntilFinished % oneHour) % oneMinute) / oneSecond;

                    String duration = getContext().getString(R.string.Duration);
                    // The label and the three values go into the pattern shown, whose %02d fields
                    // hold at least two digits.
                    String timer_duration = androidx.compose.animation.a_2.u(new Object[]{duration, hours, minutes, seconds}, 4, "%s %02d:%02d:%02d", "format(format, *args)");
                    durationTextView.setText(timer_duration);
                }

                @Override
                public void onFinish() {
                    durationTextView.setText("00:00:00");
                    BottomBanView.this.countDownTimer = null;
                    Handler banHandler = BottomBanView.this.getBanHandler();
                    if (banHandler != null) {
                        banHandler.onEndBan();
                    }
                }
            };
            countDownTimer = countDownTime;
            countDownTime.start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Example: 1,500 ms left resumes as (1500 + 999) / 1000 = 2 seconds. Rounding up keeps a
        // partial second from being cut short.
        if (tickPaused) {
            tickPaused = false;
            // The ban ran on while the view was detached; one that ended meanwhile finishes now.
            startTickDuration(Math.max(0L, (endTimeMillis - SystemClock.elapsedRealtime() + 999) / 1000));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super, so no further tick updates the text of a detached view; the end
        // time is kept for the resume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            tickPaused = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the same Handler that setHandler stored, possibly null.
     */
    public final Handler getBanHandler() {
        return handler;
    }
}
