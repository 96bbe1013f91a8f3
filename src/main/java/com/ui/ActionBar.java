/*
 * Custom toolbar view that inflates its own layout, caches the child views it needs and configures
 * them from XML attributes while it is being constructed. The constructor finds each child by id,
 * stores it through a setter that rejects null, and then reads the AppActionBar styleable to set
 * the title, the visibility of the underline and of the back and right buttons, and the
 * background. Getters for the required children throw UninitializedPropertyAccessException when
 * their field is null, in the manner of a Kotlin lateinit property. The progress bar is the only
 * child that may be null. The tablet-inset flag is forwarded to the status-bar inset view whenever
 * it is set.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
   parameters = 0
)
public final class ActionBar extends ConstraintLayout {
   /**
    * Top inset spacer. It is assigned in the constructor and receives the ignore-in-tablet flag
    * from setIgnoreInsetIfTablet.
    */
   public StatusBarInsetPadding inset;
   public ImageButton backButton;
   public TextView titleTextView;
   public ImageButton rightTopButton;
   public ProgressBar progressBar;
   public FrameLayout underLineView;
   public ConstraintLayout actionBarContent;
   /**
    * False until setIgnoreInsetIfTablet is called. Only that setter pushes the value on to the
    * inset view, so writing this field directly has no visible effect.
    */
   public boolean ignoreInsetIfTablet;

   public ActionBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      // Inflating with this view as root attaches the layout's children directly to it. The
      // findViewById calls below depend on that and would return null before this line.
      View.inflate(context, R.layout.action_bar, this);
      View found = this.findViewById(R.id.inset_padding_top);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.setInset((StatusBarInsetPadding)found);
      found = this.findViewById(R.id.backImageButton);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.setBackButton((ImageButton)found);
      found = this.findViewById(R.id.titleActionBar);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.setTitleTextView((TextView)found);
      found = this.findViewById(R.id.rightImageButton);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.setRightTopButton((ImageButton)found);
      // Unlike the other children, the progress bar is not null-checked, so a layout without this
      // id leaves the field null instead of failing here.
      this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
      found = this.findViewById(R.id.containerFrameLayout);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      FrameLayout frameLayout = (FrameLayout)found;
      found = this.findViewById(R.id.headerGreyUnderLine);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.setUnderLineView((FrameLayout)found);
      found = this.findViewById(R.id.actionBarCOntent);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.setActionBarContent((ConstraintLayout)found);
      // The right button gets the green ripple background regardless of any attribute.
      this.getRightTopButton().setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_green));
      // The default style attribute and the default style resource are both 0, so only attrs and
      // the theme supply values. The array is recycled at the end of the constructor.
      TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.AppActionBar, 0, 0);
      Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
      this.getTitleTextView().setText(obtainStyledAttributes.getString(R.styleable.AppActionBar_appActionBarTitle));
      int visibility;
      // Each visibility flag defaults to true. False gives INVISIBLE rather than GONE, so a hidden
      // view still takes up its layout space.
      if (obtainStyledAttributes.getBoolean(R.styleable.AppActionBar_appActionBarUnderlineVisible, true)) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.INVISIBLE;
      }

      this.getUnderLineView().setVisibility(visibility);
      if (obtainStyledAttributes.getBoolean(R.styleable.AppActionBar_appActionBarBackButtonVisible, true)) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.INVISIBLE;
      }

      this.getBackButton().setVisibility(visibility);
      if (obtainStyledAttributes.getBoolean(R.styleable.AppActionBar_appActionBarRightButtonVisible, true)) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.INVISIBLE;
      }

      this.getRightTopButton().setVisibility(visibility);
      // The tablet background needs both the attribute and the isTablet resource to be true. For
      // example, the flag set on a phone still falls back to white. On a tablet with no
      // appActionBarTabletBackground value, getDrawable returns null and the background is cleared
      // rather than made white.
      if (obtainStyledAttributes.getBoolean(R.styleable.AppActionBar_appActionBarUseTabletBackground, false)) {
         if (this.getResources().getBoolean(R.bool.isTablet)) {
            Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.AppActionBar_appActionBarTabletBackground);
            this.getActionBarContent().setBackground(drawable);
         } else {
            this.getActionBarContent().setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.whiteColor));
         }
      } else {
         this.getActionBarContent().setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.whiteColor));
      }

      // Gives the TypedArray back to the system. It must not be read after this call.
      obtainStyledAttributes.recycle();
   }

   /**
    * Throws UninitializedPropertyAccessException while the field is null, for example when called
    * before the constructor has assigned it. The other required-child getters follow the same
    * rule.
    */
   public final StatusBarInsetPadding getInset() {
      StatusBarInsetPadding inset = this.inset;
      if (inset != null) {
         return inset;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("inset");
         throw null;
      }
   }

   public final void setInset(StatusBarInsetPadding inset) {
      Intrinsics.checkNotNullParameter(inset, "<set-?>");
      this.inset = inset;
   }

   public final ImageButton getBackButton() {
      ImageButton backButton = this.backButton;
      if (backButton != null) {
         return backButton;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("backButton");
         throw null;
      }
   }

   public final void setBackButton(ImageButton backButton) {
      Intrinsics.checkNotNullParameter(backButton, "<set-?>");
      this.backButton = backButton;
   }

   public final TextView getTitleTextView() {
      TextView titleTextView = this.titleTextView;
      if (titleTextView != null) {
         return titleTextView;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
         throw null;
      }
   }

   public final void setTitleTextView(TextView titleTextView) {
      Intrinsics.checkNotNullParameter(titleTextView, "<set-?>");
      this.titleTextView = titleTextView;
   }

   public final ImageButton getRightTopButton() {
      ImageButton rightTopButton = this.rightTopButton;
      if (rightTopButton != null) {
         return rightTopButton;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rightTopButton");
         throw null;
      }
   }

   public final void setRightTopButton(ImageButton rightTopButton) {
      Intrinsics.checkNotNullParameter(rightTopButton, "<set-?>");
      this.rightTopButton = rightTopButton;
   }

   /**
    * May return null, because the constructor stores the lookup result without checking it.
    */
   public final ProgressBar getProgressBar() {
      return this.progressBar;
   }

   public final void setProgressBar(ProgressBar progressBar) {
      this.progressBar = progressBar;
   }

   public final FrameLayout getUnderLineView() {
      FrameLayout underLineView = this.underLineView;
      if (underLineView != null) {
         return underLineView;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("underLineView");
         throw null;
      }
   }

   public final void setUnderLineView(FrameLayout underLineView) {
      Intrinsics.checkNotNullParameter(underLineView, "<set-?>");
      this.underLineView = underLineView;
   }

   public final ConstraintLayout getActionBarContent() {
      ConstraintLayout actionBarContent = this.actionBarContent;
      if (actionBarContent != null) {
         return actionBarContent;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("actionBarContent");
         throw null;
      }
   }

   public final void setActionBarContent(ConstraintLayout actionBarContent) {
      Intrinsics.checkNotNullParameter(actionBarContent, "<set-?>");
      this.actionBarContent = actionBarContent;
   }

   public final boolean getIgnoreInsetIfTablet() {
      return this.ignoreInsetIfTablet;
   }

   /**
    * Requires the inset view to be set already, otherwise getInset throws before the flag is
    * forwarded.
    */
   public final void setIgnoreInsetIfTablet(boolean flag) {
      this.ignoreInsetIfTablet = flag;
      this.getInset().setIgnoreInTablet(this.ignoreInsetIfTablet);
   }
}
