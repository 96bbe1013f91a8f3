package com.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import kotlin.random.Random

object AnimationUtils {
    private const val noiseFrameCount = 6
    private const val noiseFrameDurationMs = 60
    private const val fadeInDurationMs = 300L

    fun createFadeIn(): Animation = AlphaAnimation(0f, 1f).apply {
        duration = fadeInDurationMs
    }

    /**
     * Fills [imageView] with looping grey "TV noise" made of square pieces [pieceSize] pixels wide
     * (the view's measured size sets how many pieces there are).
     */
    fun addProgrammaticNoiseAnimationToImageView(imageView: ImageView, pieceSize: Int, context: Context) {
        if (pieceSize <= 0) return
        val columns = maxOf(1, imageView.measuredWidth / pieceSize)
        val rows = maxOf(1, imageView.measuredHeight / pieceSize)
        val animation = AnimationDrawable()
        repeat(noiseFrameCount) {
            val pixels = IntArray(columns * rows) {
                val grey = Random.nextInt(256)
                Color.rgb(grey, grey, grey)
            }
            val bitmap = Bitmap.createBitmap(pixels, columns, rows, Bitmap.Config.ARGB_8888)
            // No filtering, so every pixel stays a sharp square when scaled up to the view.
            val frame = BitmapDrawable(context.resources, bitmap).apply { setFilterBitmap(false) }
            animation.addFrame(frame, noiseFrameDurationMs)
        }
        animation.isOneShot = false
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setImageDrawable(animation)
        animation.start()
    }
}
