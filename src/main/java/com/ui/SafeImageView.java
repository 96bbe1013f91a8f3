/*
 * Image view that catches and logs drawing failures instead of letting them propagate. An
 * exception thrown during onDraw ends that draw pass early rather than crashing the app.
 */
package com.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import applog.AppLogs;

@StabilityInferred(
   parameters = 0
)
public final class SafeImageView extends AppCompatImageView {
   public SafeImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      // attrs must be non-null here, so creating this view in code with null attributes throws.
      Intrinsics.checkNotNullParameter(attrs, "attrs");
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");

      // Only Exception and its subclasses are caught. Errors such as OutOfMemoryError still
      // propagate.
      try {
         super.onDraw(canvas);
      } catch (Exception e) {
         Logger logger = AppLogs.logger;
         e.toString();
         Object[] args = new Object[0];
         logger.getClass();
         Logger.log(args);
      }

   }
}
