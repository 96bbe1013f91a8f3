/*
 * Chat message input row that combines an edit text, a send button and a translation switch over a
 * translucent background frame. Each constructor first runs setupUI, which inflates the layout,
 * binds the child views and styles them by Android version. It then runs setupListeners, which
 * needs those views to be bound already. User actions go to an optional
 * InputFieldWithButtonsHandler: the send button passes the current text and the switch passes its
 * checked state, and both are dropped while no handler is set. The static on* methods are entry
 * points for listener classes; CheckedChangeDispatcher, for example, calls onTranslationSwitched.
 */
package com.jalneto.videoChat.ui;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.utils.AndroidVersionChecker;

@StabilityInferred(parameters = 0)
public final class InputFieldWithButtons extends ConstraintLayout {
    public static final int $stable = 8;
    private FrameLayout frameLayout;
    /**
     * Optional receiver of send and switch events. It stays null until setHandler is called and
     * can be set back to null.
     */
    private InputFieldWithButtonsHandler handler;
    public EditText inputEditText;
    public ImageButton sendMessageImageButton;
    public Switch translateLangSwitcher;

    public InputFieldWithButtons(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
        setupListeners();
    }

    public InputFieldWithButtons(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
        setupListeners();
    }

    public InputFieldWithButtons(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
        setupListeners();
    }

    public static void onSendButtonClicked(InputFieldWithButtons buttons, View view) {
        sendInputText(buttons, view);
    }

    public static WindowInsets onApplyInsets(InputFieldWithButtons buttons, View view, WindowInsets insets) {
        return applyRightInset(buttons, view, insets);
    }

    public static void onTranslationSwitched(InputFieldWithButtons buttons, CompoundButton button, boolean z) {
        forwardTranslationSwitch(buttons, button, z);
    }

    public final InputFieldWithButtonsHandler getInputHandler() {
        return this.handler;
    }

    /**
     * Throws UninitializedPropertyAccessException until instantiateUIComponents has run. The other
     * view getters follow the same rule.
     */
    public final EditText getInputEditText() {
        EditText editText = this.inputEditText;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inputEditText");
        throw null;
    }

    public final ImageButton getSendMessageImageButton() {
        ImageButton imageButton = this.sendMessageImageButton;
        if (imageButton != null) {
            return imageButton;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sendMessageImageButton");
        throw null;
    }

    public final Switch getTranslateLangSwitcher() {
        Switch switchR = this.translateLangSwitcher;
        if (switchR != null) {
            return switchR;
        }
        Intrinsics.throwUninitializedPropertyAccessException("translateLangSwitcher");
        throw null;
    }

    public final void setHandler(InputFieldWithButtonsHandler inputFieldWithButtonsHandler) {
        this.handler = inputFieldWithButtonsHandler;
    }

    public final void setInputEditText(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.inputEditText = editText;
    }

    public final void setSendMessageImageButton(ImageButton imageButton) {
        Intrinsics.checkNotNullParameter(imageButton, "<set-?>");
        this.sendMessageImageButton = imageButton;
    }

    public final void setTranslateLangSwitcher(Switch switchR) {
        Intrinsics.checkNotNullParameter(switchR, "<set-?>");
        this.translateLangSwitcher = switchR;
    }

    /**
     * Plays the shake animation on the input field. sendInputText forwards the text even when it
     * is empty, so the caller decides when to play this.
     */
    public final void animateEmptyInputMessage() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        getInputEditText().startAnimation(animation);
    }

    /**
     * Reloads the hint from resources so that it follows the current locale after a language
     * change.
     */
    public final void translate() {
        getInputEditText().setHint(R.string.type_your_message);
    }

    /**
     * Binds the four child views by id. Each lookup is checked for null before the cast, so a
     * layout missing an id fails here during construction. A view of the wrong type makes the cast
     * throw ClassCastException.
     */
    private final void instantiateUIComponents() {
        View findViewById = findViewById(R.id.sendMessageButton);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        setSendMessageImageButton((ImageButton) findViewById);
        View findViewById2 = findViewById(R.id.background);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.frameLayout = (FrameLayout) findViewById2;
        View findViewById3 = findViewById(R.id.chatInputField);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        setInputEditText((EditText) findViewById3);
        View findViewById4 = findViewById(R.id.translateLangSwitсButton);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        setTranslateLangSwitcher((Switch) findViewById4);
    }

    private final void setupListeners() {
        getInputEditText().getText().toString();
        getSendMessageImageButton().setOnClickListener(new androidx.navigation.ViewClickRouter(this, 10));
        // Kind 0 makes the dispatcher call onTranslationSwitched with this view.
        getTranslateLangSwitcher().setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
        // Sets the send button's alpha again after every edit: 0.5 for an empty field, 1.0
        // otherwise. Whitespace counts as text, so a single space gives 1.0. The alpha is not set
        // before the first edit, so the button starts with whatever alpha the layout gives it.
        getInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Dim the send button while the input is empty
                InputFieldWithButtons.this.getSendMessageImageButton()
                        .setAlpha(Intrinsics.areEqual(InputFieldWithButtons.this.getInputEditText().getText().toString(), "") ? 0.5f
                        : 1.0f);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
    }

    /**
     * Sends the field's text as it is, with no trimming and no empty check, and does not clear the
     * field.
     */
    private static final void sendInputText(InputFieldWithButtons inputFieldWithButtons, View view) {
        Intrinsics.checkNotNullParameter(inputFieldWithButtons, "this$0");
        InputFieldWithButtonsHandler inputFieldWithButtonsHandler = inputFieldWithButtons.handler;
        if (inputFieldWithButtonsHandler != null) {
            inputFieldWithButtonsHandler.sendButtonOnPressed(inputFieldWithButtons.getInputEditText().getText().toString());
        }
    }

    /**
     * Forwards only the new checked state; the CompoundButton argument is not used.
     */
    private static final void forwardTranslationSwitch(InputFieldWithButtons inputFieldWithButtons, CompoundButton compoundButton, boolean z) {
        Intrinsics.checkNotNullParameter(inputFieldWithButtons, "this$0");
        InputFieldWithButtonsHandler inputFieldWithButtonsHandler = inputFieldWithButtons.handler;
        if (inputFieldWithButtonsHandler != null) {
            inputFieldWithButtonsHandler.translationSwitchOnChange(z);
        }
    }

    private final void setupUI() {
        View.inflate(getContext(), R.layout.layout_input_field, this);
        instantiateUIComponents();
        // Keeps the field to one line, so the Enter key does not insert new lines.
        getInputEditText().setSingleLine();
        // IME_FLAG_NO_EXTRACT_UI | IME_ACTION_DONE
        getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        // Styling runs only when the background frame is bound. Otherwise an
        // UninitializedPropertyAccessException is thrown, and the rest of construction, including
        // setupListeners, never runs.
        FrameLayout frameLayout2 = this.frameLayout;
        if (frameLayout2 != null) {
            frameLayout2.setBackgroundResource(R.color.backgroundWithAlphaColor);
            getInputEditText().setBackgroundResource(R.color.fullAlphaColor);
            AndroidVersionChecker androidVersionChecker = AndroidVersionChecker.INSTANCE;
            // On Lollipop and above, the send button gets a ripple background and the switch gets
            // animated thumb and track drawables. Older versions give the button the
            // fullAlphaColor background instead.
            if (androidVersionChecker.isLollipopOrHigher()) {
                getSendMessageImageButton().setBackgroundResource(R.drawable.ripple_effect);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.switch_thumb_animated);
                getTranslateLangSwitcher().setThumbDrawable(drawable);
                Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.switch_track_animated);
                getTranslateLangSwitcher().setTrackDrawable(drawable2);
                // 8 dp is converted to pixels and truncated. At a density of 2.625, 8 × 2.625 =
                // 21.0, which gives 21 px on every side.
                int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getContext().getResources().getDisplayMetrics());
                getSendMessageImageButton().setPadding(applyDimension, applyDimension, applyDimension, applyDimension);
            } else {
                getSendMessageImageButton().setBackgroundResource(R.color.fullAlphaColor);
            }
            // The insets listener is installed only when AndroidVersionChecker allows safe-area
            // padding. Both paths return here.
            if (androidVersionChecker.isApplySafeAreaPadding()) {
                setOnApplyWindowInsetsListener(new InsetsApplier(this, 0));
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
        throw null;
    }

    /**
     * Pads only the right edge, using the right inset of display cutout and system bars taken
     * together. For example, a 48 px right inset gives padding (0, 0, 48, 0), which replaces any
     * left, top or bottom padding. The insets are returned unconsumed, so children still receive
     * them.
     */
    private static final WindowInsets applyRightInset(InputFieldWithButtons inputFieldWithButtons, View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(inputFieldWithButtons, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        inputFieldWithButtons.setPadding(0, 0, insets.right, 0);
        return windowInsets;
    }
}
