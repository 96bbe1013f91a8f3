/*
 * Sends a screenshot and its face-detection result to the server, together with the requested
 * frame's getQuotes and getReportPics values. On success it sends the face rectangles with error
 * code -1. On failure it sends an empty rectangle list with the detector's error code.
 */
package com.jalneto.videoChat

import com.pelveZa.videochat.RequestedVideoFrameData
import com.jalneto.videoChat.videoChatWorkers.FaceDetectionWorker

class ScreenshotFaceDetectionHandler(
    private val interactor: VideoChatInteractor,
    private val encoded: String,
    private val requestedVideoFrameData: RequestedVideoFrameData
) :
    FaceDetectionWorker.FaceDetectionInterface {

    override fun onDetected(facesRects: ArrayList<HashMap<String, Int>>) {
        interactor.sendEncodedWithJsonDataToServer(
            encoded,
            requestedVideoFrameData.getQuotes,
            requestedVideoFrameData.getReportPics,
            facesRects,
            -1
        )
    }

    override fun onFailed(errCode: Int) {
        interactor.sendEncodedWithJsonDataToServer(
            encoded,
            requestedVideoFrameData.getQuotes,
            requestedVideoFrameData.getReportPics,
            emptyList(),
            errCode
        )
    }
};
