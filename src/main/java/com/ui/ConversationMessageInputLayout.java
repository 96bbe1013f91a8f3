/*
 * Message entry bar made of a text field, a send button and an optional left divider. The button
 * has two modes, chosen by sendStateEnabled. In send mode its enabled state and alpha follow the
 * text. In the other mode it shows a chat icon, stays enabled at full alpha, and the field loses
 * focus. updateButtonState recomputes the background, icon, enabled state and divider visibility
 * from the two boolean fields, and both setters store their flag and then call it. The constructor
 * attaches a click router and a text watcher, each built with a reference to this layout.
 */
package com.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.navigation.ViewClickRouter;

import widgetsupport.InputLayoutInterface;
import widgetsupport.Watcher;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.utils.AndroidVersionChecker;

import text.regex.PlaceholderFormatKt;

@StabilityInferred(
   parameters = 0
)
public final class ConversationMessageInputLayout extends ConstraintLayout {
   /**
    * Must be assigned before the first updateButtonState call, because every branch of that method
    * throws while it is null.
    */
   public ImageButton sendMessageButton;
   /**
    * Read by updateButtonState. Change it through setLeftDividerVisible so that the divider view
    * updates.
    */
   public boolean leftDividerVisible;
   public EditText inputEditText;
   public FrameLayout leftDividerLayout;
   /**
    * False means chat-icon mode, where the button is always enabled. True means send mode, where
    * its enabled state depends on the text.
    */
   public boolean sendStateEnabled;
   public static final int DEFAULT_VALUE = 0;

   public ConversationMessageInputLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      View.inflate(context, R.layout.layout_social_chat_input, this);
      View found = this.findViewById(R.id.socialChatInputField);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.setInputEditText((EditText)found);
      found = this.findViewById(R.id.sendMessageImageButton);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.sendMessageButton = (ImageButton)found;
      found = this.findViewById(R.id.leftDivider);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.leftDividerLayout = (FrameLayout)found;
      // Runs while both flags are still false, so the button starts in chat mode at full alpha.
      // The divider attribute is applied further down and triggers a second update.
      this.updateButtonState();
      ImageButton button = this.sendMessageButton;
      if (button != null) {
         // The click router is created with this layout and the selector 16, and the watcher is
         // also given this layout.
         button.setOnClickListener(new ViewClickRouter(this, 16));
         this.getInputEditText().addTextChangedListener(new Watcher(this));
         this.setBackgroundResource(R.drawable.bg_rounded_message);
         // A default LayoutTransition animates changes to child visibility, such as the divider
         // switching between VISIBLE and GONE.
         LayoutTransition transition = new LayoutTransition();
         this.setLayoutTransition(transition);
         TypedArray styledAttributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.ConversationMessageInputLayout, 0, 0);
         Intrinsics.checkNotNullExpressionValue(styledAttributes, "obtainStyledAttributes(...)");
         // Defaults to false. Going through the setter runs updateButtonState again, so the
         // divider is shown or hidden at once.
         this.setLeftDividerVisible(styledAttributes.getBoolean(R.styleable.ConversationMessageInputLayout_inputLeftDividerVisible, false));
         styledAttributes.recycle();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
         throw null;
      }
   }

   public final InputLayoutInterface getInputLayoutInterface() {
      return null;
   }

   public final void setInputLayoutInterface(InputLayoutInterface inputLayoutInterface) {
   }

   public final EditText getInputEditText() {
      EditText inputEditText = this.inputEditText;
      if (inputEditText != null) {
         return inputEditText;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("inputEditText");
         throw null;
      }
   }

   public final void setInputEditText(EditText inputEditText) {
      Intrinsics.checkNotNullParameter(inputEditText, "<set-?>");
      this.inputEditText = inputEditText;
   }

   public final void updateButtonState() {
      // The background depends only on the platform version check. It is set again on every call,
      // although it never changes with the flags.
      if (AndroidVersionChecker.INSTANCE.isLollipopOrHigher()) {
         ImageButton button = this.sendMessageButton;
         if (button != null) {
            button.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.ripple_green));
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
            throw null;
         }
      } else {
         ImageButton button = this.sendMessageButton;
         if (button != null) {
            button.setBackgroundResource(R.color.fullAlphaColor);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
            throw null;
         }
      }

      // In send mode the enabled state and alpha are left to updateSendStateForText, so a blank
      // field disables the button straight away.
      if (this.sendStateEnabled) {
         ImageButton button = this.sendMessageButton;
         if (button != null) {
            button.setImageResource(R.drawable.a_ic_button_message_send);
            this.updateSendStateForText();
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
            throw null;
         }
      } else {
         // Leaving send mode clears focus from the field and resets alpha and enabled state, which
         // undoes any dimming applied by updateSendStateForText.
         this.getInputEditText().clearFocus();
         ImageButton button = this.sendMessageButton;
         if (button != null) {
            button.setImageResource(R.drawable.a_icon_button_message_chat);
            button = this.sendMessageButton;
            if (button != null) {
               button.setAlpha(1.0F);
               button = this.sendMessageButton;
               if (button != null) {
                  button.setEnabled(true);
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
            throw null;
         }
      }

      // The divider uses GONE, so hiding it frees its space and the layout transition animates the
      // change.
      FrameLayout divider = this.leftDividerLayout;
      if (divider != null) {
         int visibility;
         if (this.leftDividerVisible) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         divider.setVisibility(visibility);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("leftDividerLayout");
         throw null;
      }
   }

   public final boolean getSendStateEnabled() {
      return this.sendStateEnabled;
   }

   /**
    * Switching modes re-evaluates everything. For example, true with the text "  " gives the send
    * icon, disabled, at alpha 0.5.
    */
   public final void setSendStateEnabled(boolean sendStateEnabled) {
      this.sendStateEnabled = sendStateEnabled;
      this.updateButtonState();
   }

   public final void setLeftDividerVisible(boolean leftDividerVisible) {
      this.leftDividerVisible = leftDividerVisible;
      this.updateButtonState();
   }

   // The send button is disabled while the trimmed input is empty.
   public final void updateSendStateForText() {
      // The text is trimmed before the comparison, so whitespace alone counts as empty. For
      // example, " hi " enables the button at alpha 1, while "   " disables it at alpha 0.5.
      if (Intrinsics.areEqual(PlaceholderFormatKt.trim(this.getInputEditText().getText().toString()).toString(), "")) {
         ImageButton button = this.sendMessageButton;
         if (button != null) {
            button.setEnabled(false);
            button = this.sendMessageButton;
            if (button != null) {
               button.setAlpha(0.5F);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
            throw null;
         }
      } else {
         ImageButton button = this.sendMessageButton;
         if (button != null) {
            button.setEnabled(true);
            button = this.sendMessageButton;
            if (button != null) {
               button.setAlpha(1.0F);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
            throw null;
         }
      }
   }
}
