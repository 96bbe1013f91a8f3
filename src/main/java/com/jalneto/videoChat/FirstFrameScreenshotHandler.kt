/*
 * Receives a captured frame and adds it to the reported stack, skipping it while the report-abuse
 * view is visible.
 */
package com.jalneto.videoChat

import android.graphics.Bitmap
import org.webrtc.AppRTCGLView

class FirstFrameScreenshotHandler(private val fragment: VideoChatFragment) : AppRTCGLView.Handler {
    override fun onScreenshotReady(capturedBitmap: Bitmap) {
        if (!fragment.cubeLayout.reportAbuseView.isVisible) {
            fragment.output.addCurrentUserBitmapToReportedStack(capturedBitmap)
        }
    }
}
