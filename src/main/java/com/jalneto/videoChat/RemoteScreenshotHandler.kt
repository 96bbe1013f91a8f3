/*
 * Takes a captured interlocutor frame and, when the request carries a pair id, adds it to the
 * connected-users stack under that id and sends it to the server.
 */
package com.jalneto.videoChat

import android.graphics.Bitmap
import com.pelveZa.videochat.RequestedInterlocutorVideoFrameData
import org.webrtc.AppRTCGLView

class RemoteScreenshotHandler(
    private val requestedRemoteVideoFrameData: RequestedInterlocutorVideoFrameData,
    private val fragment: VideoChatFragment
) : AppRTCGLView.Handler {
    override fun onScreenshotReady(capturedBitmap: Bitmap) {
        // Without a pair id the bitmap is dropped, because both calls key on it.
        if (requestedRemoteVideoFrameData.pairId != null) {
            fragment.output.addBitmapToConnectedUsersStack(
                capturedBitmap,
                requestedRemoteVideoFrameData.pairId
            )
            fragment.output.sendInterlocutorBitmapToServer(
                capturedBitmap,
                requestedRemoteVideoFrameData.pairId
            )
        }
    }
}
