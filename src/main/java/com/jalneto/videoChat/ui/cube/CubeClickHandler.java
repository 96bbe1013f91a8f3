/*
 * Routes a click to one of three static CubeLayout handlers, picked by the mode fixed at
 * construction, so one listener class can serve several buttons.
 */
package com.jalneto.videoChat.ui.cube;

import android.view.View;

public final class CubeClickHandler implements View.OnClickListener {
   public final int mode;
   public final CubeLayout layout;

   public CubeClickHandler(CubeLayout cubeLayout, int mode) {
      this.mode = mode;
      this.layout = cubeLayout;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      CubeLayout cubeLayout = this.layout;

      // Mode 0 hides the input and 1 switches the camera; any other value, not just 2, shows the
      // input.
      switch (mode) {
         case 0:
            CubeLayout.onHideInputClicked(cubeLayout, view);
            return;
         case 1:
            CubeLayout.onSwitchCameraClicked(cubeLayout, view);
            return;
         default:
            CubeLayout.onShowInputClicked(cubeLayout, view);
            return;
      }
   }
}
