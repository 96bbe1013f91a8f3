package com.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Base64
import com.evneren.GlobalConstants
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Bitmap helpers of the video chat and the photo upload: scaling, cropping, JPEG and Base64.
 */
object BitmapUtils {
    private const val defaultQuality = 80
    private const val previewQuality = 50

    /**
     * The largest centred square of [bitmap].
     */
    fun cropBitmap(bitmap: Bitmap): Bitmap {
        val size = min(bitmap.width, bitmap.height)
        val left = (bitmap.width - size) / 2
        val top = (bitmap.height - size) / 2
        return Bitmap.createBitmap(bitmap, left, top, size, size)
    }

    /**
     * [bitmap] scaled down so that its longer side is at most [maxResolution]; a smaller one is
     * returned as it is.
     */
    fun scaleBitmapWithMaxResolution(bitmap: Bitmap, maxResolution: Int): Bitmap {
        val longer = max(bitmap.width, bitmap.height)
        if (longer <= maxResolution) return bitmap
        val ratio = maxResolution / longer.toFloat()
        return Bitmap.createScaledBitmap(
            bitmap,
            max(1, (bitmap.width * ratio).roundToInt()),
            max(1, (bitmap.height * ratio).roundToInt()),
            true
        )
    }

    fun createFlippedBitmap(bitmap: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
        val matrix = Matrix()
        matrix.postScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f, bitmap.width / 2f, bitmap.height / 2f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The small copy the face detector works on (GlobalConstants.videochat.faceDetectionBitmapSize).
     */
    fun prepareBitmapForFaceDetection(bitmap: Bitmap): Bitmap =
        scaleBitmapWithMaxResolution(bitmap, GlobalConstants.videochat.faceDetectionBitmapSize)

    fun compressBitmapByDefaultQualityWith(bitmap: Bitmap, size: Int): Bitmap =
        scaleBitmapWithMaxResolution(bitmap, size)

    /**
     * JPEG bytes of [bitmap] scaled to [size]. Their count also tells how much detail a frame
     * has: a black frame compresses to very few bytes.
     */
    fun compressBitmapByDefaultQualityToByteArray(bitmap: Bitmap, size: Int): ByteArray =
        toJpeg(scaleBitmapWithMaxResolution(bitmap, size), defaultQuality)

    fun compressBitmapByDefaultQualityAndPackToBase64(bitmap: Bitmap, size: Int): String =
        toBase64(compressBitmapByDefaultQualityToByteArray(bitmap, size))

    fun bitmapWithDefaultQualityToBase64(bitmap: Bitmap): String =
        toBase64(toJpeg(bitmap, defaultQuality))

    fun bitmapWithDefaultQualityToBase64Preview(bitmap: Bitmap): String =
        toBase64(toJpeg(bitmap, previewQuality))

    /**
     * Lossless (PNG) Base64, for a picture kept in the preferences.
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return toBase64(stream.toByteArray())
    }

    /**
     * Null when [base64] is not Base64 or not an image.
     */
    fun base64ToBitmap(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * The interlocutor's preview frame (Base64) scaled to the width of the remote view; null
     * without a frame.
     */
    fun preparePreviewBitmap(base64: String?, width: Int, context: Context): Bitmap? {
        if (base64.isNullOrEmpty() || width <= 0) return null
        val bitmap = base64ToBitmap(base64) ?: return null
        val height = max(1, (bitmap.height * width / bitmap.width.toFloat()).roundToInt())
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        scaled.density = context.resources.displayMetrics.densityDpi
        return scaled
    }

    /**
     * [bitmap] turned upright by the EXIF orientation of the file at [path]; null when there is
     * no bitmap or the file cannot be read.
     */
    fun checkOrientationOf(bitmap: Bitmap?, path: String): Bitmap? {
        if (bitmap == null) return null
        val orientation = try {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            return null
        }
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun toJpeg(bitmap: Bitmap, quality: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        return stream.toByteArray()
    }

    private fun toBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
