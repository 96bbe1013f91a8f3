/*
 * Badge that shows a number in a text view inside a card, with layout changes animated. setCount
 * stores the count and writes it to the text as its decimal string. Before the first call, the
 * text is whatever the layout defines.
 */
package com.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
   parameters = 0
)
public final class CountBadgeLayout extends ConstraintLayout {
   /**
    * Starts at 0, but that value is not shown until setCount runs.
    */
   public int count;
   public TextView badgeTextView;

   public CountBadgeLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      View.inflate(this.getContext(), R.layout.layout_count_badge, this);
      View found = this.findViewById(R.id.badgeTextView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.badgeTextView = (TextView)found;
      found = this.findViewById(R.id.badgeView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      CardView view = (CardView)found;
      LayoutTransition transition = new LayoutTransition();
      this.setLayoutTransition(transition);
   }

   public final int getCount() {
      return this.count;
   }

   public final void setCount(int count) {
      this.count = count;
      TextView textView = this.badgeTextView;
      if (textView != null) {
         // No clamping or formatting is applied, so negative or large values appear as they are;
         // for example, 1200 shows "1200".
         textView.setText(String.valueOf(this.count));
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("textView");
         throw null;
      }
   }
}
