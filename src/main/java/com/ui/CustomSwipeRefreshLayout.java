/*
 * Swipe-to-refresh container that never intercepts touch events, so its children receive touches
 * before it does.
 */
package com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
   parameters = 0
)
public final class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
   public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   /**
    * Always returns false, so a gesture that starts on a child is never taken over by this layout
    * during interception.
    */
   @Override
   public final boolean onInterceptTouchEvent(MotionEvent ev) {
      return false;
   }
}
