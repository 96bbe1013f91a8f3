/*
 * Runs ML Kit face detection on a bitmap and passes each face's scaled bounding box to a callback
 * as a map of X, Y, W and H. In detectFace, the success listener, the failure listener and a 700
 * ms timer race to report. A local processState lets only the first of them call the callback. The
 * detector is closed once its task completes, whatever the outcome.
 */
package com.jalneto.videoChat.videoChatWorkers

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

class FaceDetectionWorker {

    interface FaceDetectionInterface {
        fun onDetected(dictionaries: ArrayList<HashMap<String, Int>>)
        fun onFailed(errorCode: Int)
    }

    companion object {

        /**
         * Each edge is scaled before subtracting, then truncated. For example, left 3, top 4,
         * right 8, bottom 10 at scale 0.5 gives X 1, Y 2, W 2 (4.0 − 1.5 = 2.5) and H 3.
         */
        internal fun createDictionaryFromFaceRects(faces: List<Face>, scale: Float): java.util.ArrayList<HashMap<String, Int>> {
            return ArrayList<HashMap<String, Int>>().apply {
                for (face in faces) {
                    val faceRect = face.boundingBox
                    add(HashMap<String, Int>().apply {
                        put("X", (faceRect.left * scale).toInt())
                        put("Y", (faceRect.top * scale).toInt())
                        put("W", ((faceRect.right * scale) - (faceRect.left * scale)).toInt())
                        put("H", ((faceRect.bottom * scale) - (faceRect.top * scale)).toInt())
                    })
                }
            }
        }

        fun detectFace(bitmap: Bitmap, scale: Float, complete: FaceDetectionInterface) {
            val options = FaceDetectorOptions.Builder()
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                .build()

            // Only the first outcome (result, failure or timeout) is reported.
            var processState = FaceDetectionStates.INITIAL

            // A rotation of 0 treats the bitmap as already upright.
            val inputImage = InputImage.fromBitmap(bitmap, 0)
            val detector = FaceDetection.getClient(options)
            val result = detector.process(inputImage)
                .addOnSuccessListener {
                    val res = createDictionaryFromFaceRects(it!!, scale)
                    if (processState == FaceDetectionStates.INITIAL) {
                        complete.onDetected(res)
                        processState = FaceDetectionStates.SUCCESS
                    }
                }
                .addOnFailureListener {
                    try {
                        // A failure that is not an MlKitException makes this cast throw, and the
                        // catch then reports the unknown-exception code.
                        val errorCode = (it as MlKitException).errorCode
                        if (processState == FaceDetectionStates.INITIAL) {
                            complete.onFailed(errorCode)
                            // A failure also moves the state off INITIAL, so the timer's check
                            // skips it.
                            processState = FaceDetectionStates.SUCCESS
                        }
                    } catch (e: Exception) {
                        if (processState == FaceDetectionStates.INITIAL) {
                            complete.onFailed(FaceDetectionError.UNKNOWN_EXCEPTION.value)
                            processState = FaceDetectionStates.SUCCESS
                        }
                    }
                }
                .addOnCompleteListener {
                    detector.close()
                }

            // The timer fires 700 ms (1700 − 1000) later on the main looper. If nothing was
            // reported by then, it reports the timeout code, and any later result is ignored.
            Handler(Looper.getMainLooper()).postDelayed({
                if (processState != FaceDetectionStates.SUCCESS) {
                    complete.onFailed(FaceDetectionError.TIME_OUT.value)
                    processState = FaceDetectionStates.TIME_OUT
                }
            }, 1700 - 1000.toLong())
        }
    }
}
