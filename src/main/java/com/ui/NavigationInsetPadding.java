/*
 * Spacer view that inflates an inset-padding layout into itself. When the platform check allows
 * safe-area padding, it installs a window-insets listener on itself. insetApplied holds a callback
 * that takes an integer; it starts as a shared default and can be replaced. The insets applier and
 * the layout-change listener are both given this view.
 */
package com.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.StabilityInferred;

import widgetsupport.InsetLayoutChangeListener;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.videoChat.ui.InsetsApplier;
import com.utils.AndroidVersionChecker;

import kotlin.jvm.functions.Function1;

import app.lambda.LambdaDispatcher;

@StabilityInferred(
   parameters = 0
)
public final class NavigationInsetPadding extends FrameLayout {
   /**
    * Never null, because the constructor assigns a default and the setter rejects null.
    */
   public Function1<? super Integer, kotlin.Unit> insetApplied;
   public static final int DEFAULT_VALUE = 0;

   public NavigationInsetPadding(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.insetApplied = (Function1) LambdaDispatcher.ACTION_17;
      this.setupInsetListener();
   }

   public final Function1<? super Integer, kotlin.Unit> getInsetApplied() {
      return this.insetApplied;
   }

   public final void setInsetApplied(Function1<? super Integer, kotlin.Unit> insetApplied) {
      Intrinsics.checkNotNullParameter(insetApplied, "<set-?>");
      this.insetApplied = insetApplied;
   }

   @Override
   public final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Runs after the superclass has handled the change, so the new listener reacts to layout
      // passes made under the new configuration.
      this.addOnLayoutChangeListener(new InsetLayoutChangeListener(this));
   }

   public final void setupInsetListener() {
      // With this view as root, inflate returns this view itself, so the insets listener is set on
      // this spacer and not on an inner child.
      View safeAreaView = View.inflate(this.getContext(), R.layout.layout_inset_padding, this);
      if (AndroidVersionChecker.INSTANCE.isApplySafeAreaPadding()) {
         safeAreaView.setOnApplyWindowInsetsListener(new InsetsApplier(this, 1));
      }

   }
}
