/*
 * Receives WebRTC camera-switch results and moves them to the UI thread. A successful switch flips
 * the stream manager's isMirroredCamera flag and reports the new value with a null error. A failed
 * switch reports the unchanged flag together with the error description.
 */
package com.jalneto.videoChat

import com.utils.ThreadUtils
import org.webrtc.CameraVideoCapturer

class SwitchCameraHandler(private val interactor: VideoChatInteractor) : CameraVideoCapturer.CameraSwitchHandler {

    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
        ThreadUtils.runOnUiThread {
            switchDoneOnUiThread(
                interactor
            )
        }
    }

    fun switchDoneOnUiThread(interactor: VideoChatInteractor) {
        // The flag is flipped on each success rather than set from isFrontCamera: starting at
        // false, one switch gives true and a second gives false again.
        interactor.streamManager.isMirroredCamera = !interactor.streamManager.isMirroredCamera
        interactor.output.onSwitchCamera(interactor.streamManager.isMirroredCamera, null)
    }

    override fun onCameraSwitchError(errorDescription: String) {
        ThreadUtils.runOnUiThread {
            switchErrorOnUiThread(
                interactor,
                errorDescription
            )
        }
    }

    fun switchErrorOnUiThread(interactor: VideoChatInteractor, errorDescription: String) {
        interactor.output.onSwitchCamera(interactor.streamManager.isMirroredCamera, errorDescription)
    }
}
