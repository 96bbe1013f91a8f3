/*
 * Runnable that calls one of two static handlers with its stored layout, so the work can be posted
 * and run later.
 */
package com.jalneto.videoChat.ui.cube;

public final class CubeDeferredTask implements Runnable {
   public final int mode;
   public final CubeLayout layout;

   public CubeDeferredTask(CubeLayout cubeLayout, int mode) {
      this.mode = mode;
      this.layout = cubeLayout;
   }

   public final void run() {
      int mode = this.mode;
      CubeLayout cubeLayout = this.layout;
      // Mode 0 handles the bottom-layout scroll; any other value runs onPreviewHiddenAfterFrame.
      switch (mode) {
         case 0:
            CubeLayout.onBottomLayoutScrolled(cubeLayout);
            return;
         default:
            CubeLayout$initRemoteRenderer$1$1.onPreviewHiddenAfterFrame(cubeLayout);
            return;
      }
   }
}
