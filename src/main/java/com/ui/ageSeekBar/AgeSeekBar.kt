/*
 * Lays out a two-thumb age range picker by turning ages into left margins inside a
 * ConstraintLayout. leftAge and rightAge hold the chosen range. updateThumbs maps them to pixel
 * margins using the scale built from getSliderWidth and getProgressStart. getAgeAtPosition applies
 * the same scale in reverse to turn a pixel position back into an age. Each thumb gets its own
 * ThumbTouchListener that holds this view, and after leftAge or rightAge changes, updateThumbs
 * must run before the thumbs move.
 */
package com.ui.ageSeekBar

import ageselection.AgeRangeChangeListener
import agerange.ThumbTouchListener
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class AgeSeekBar(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    lateinit var progressLayout: FrameLayout
    private lateinit var leftThumb: AgeThumb
    private lateinit var rightThumb: AgeThumb

    val minAge: Int = GlobalConstants.app.minimumAge
    val maxAge: Int = GlobalConstants.app.maximumAge

    lateinit var listener: AgeRangeChangeListener

    var leftAge = 0
    var rightAge = 0

    init {
        inflate(context, R.layout.layout_age_seek_bar, this)

        progressLayout = findViewById(R.id.progressLayout)
        val rangeLayout = findViewById<FrameLayout>(R.id.rangeLayout)
        leftThumb = findViewById(R.id.leftThumb)
        rightThumb = findViewById(R.id.rightThumb)

        // Each thumb gets its own drag state; the last argument selects the thumb (0 = left, 1 = right)
        leftThumb.setOnTouchListener(ThumbTouchListener(Ref.FloatRef(), this, 0))
        rightThumb.setOnTouchListener(ThumbTouchListener(Ref.FloatRef(), this, 1))

        updateThumbs()
    }

    /**
     * Pixel length of the age scale is the progress layout's width, minus both thumbs' layout
     * widths, plus a quarter of each thumb's measured width; e.g. 700px with two 48px thumbs gives
     * 700 - 96 + 12 + 12 = 628px.
     */
    fun getSliderWidth(): Int {
        val leftThumbParams = leftThumb.layoutParams as LayoutParams
        val rightThumbParams = rightThumb.layoutParams as LayoutParams
        val leftThumbWidth = leftThumbParams.width
        val rightThumbWidth = rightThumbParams.width
        return progressLayout.width -
            leftThumbWidth -
            rightThumbWidth +
            getLeftThumbOffset() +
            getRightThumbOffset()
    }

    fun getAgeAtPosition(pos: Int): Int {
        val zeroPosition = pos - getProgressStart()
        // The same float scale as updateThumbs, rounded to the nearest age, so a thumb's own
        // position reads back as its age; e.g. a 625px slider over a 62-year span gives about
        // 10.08px per year, so 35px past the start yields minAge + 3.
        val sectionWidth = getSliderWidth().toFloat() / (maxAge - minAge)
        // Only the upper end is clamped, so a position before the progress start yields an age
        // below minAge.
        var age = minAge + (zeroPosition / sectionWidth).roundToInt()
        if (age > maxAge) age = maxAge.toInt()
        return age
    }

    fun getLeftThumbOffset() = leftThumb.width / 4

    /**
     * Pixel x of minAge: updateThumbs subtracts the left thumb's width from its margin but not the
     * right thumb's, so at minAge the left thumb's right edge and the right thumb's left edge both
     * land here.
     */
    fun getProgressStart(): Int {
        val progressRootLayoutParams = progressLayout.layoutParams as LayoutParams
        val leftThumbParams = leftThumb.layoutParams as LayoutParams
        return progressRootLayoutParams.leftMargin -
            getLeftThumbOffset() +
            leftThumbParams.width
    }

    fun getRightThumbOffset() = rightThumb.width / 4

    /**
     * Acts only when both ages coincide, moving them one year apart and relabelling; the thumb
     * positions stay put until updateThumbs runs.
     */
    fun decrementLeftAge() {
        if (leftAge == rightAge) {
            leftAge -= 1
            leftThumb.textView.text = "$leftAge"
        }
    }

    /**
     * Same rule as decrementLeftAge, applied to the right thumb upward.
     */
    fun incrementRightAge() {
        if (rightAge == leftAge) {
            rightAge += 1
            rightThumb.textView.text = "$rightAge"
        }
    }

    fun updateThumbs() {
        val min = leftAge
        val max = rightAge
        val progressLayoutParams = progressLayout.layoutParams as LayoutParams
        val leftThumbParams = leftThumb.layoutParams as LayoutParams
        val rightThumbParams = rightThumb.layoutParams as LayoutParams
        // Pixels per year; e.g. a 628px slider over a 60-year span gives about 10.47px, so minAge
        // + 10 sits 104px past the progress start after toInt truncation.
        val progressSectionWidth = getSliderWidth().toFloat() / (maxAge - minAge)

        leftThumbParams.leftMargin = getProgressStart() - leftThumbParams.width +
                (progressSectionWidth * (min - minAge)).toInt()
        rightThumbParams.leftMargin = getProgressStart() +
                (progressSectionWidth * (max - minAge)).toInt()

        // For the lowest possible range, the right thumb is placed flush against the left one
        // instead of at its scaled spot.
        if (min == minAge && max == minAge + 1) {
            rightThumbParams.leftMargin = leftThumbParams.leftMargin + leftThumbParams.width
        }

        var rightText = "$max"
        if (max == maxAge) {
            rightText += "+"
            // At maxAge the right thumb is pinned to the progress layout's right end and overhangs
            // it by a quarter thumb, and its label gains a plus sign.
            rightThumbParams.leftMargin =
                progressLayoutParams.leftMargin +
                progressLayout.width + getRightThumbOffset() - rightThumbParams.width
            if (min == max - 1) {
                // An adjacent left thumb is pulled back so that it touches the pinned right thumb.
                leftThumbParams.leftMargin = rightThumbParams.leftMargin - leftThumbParams.width
            }
        }

        // Thumbs' sections should not overlap
        if (min == max - 1) {
            rightThumbParams.leftMargin = leftThumbParams.leftMargin + leftThumbParams.width
        }
        // Reassigning layoutParams makes each thumb request a new layout, so the changed margins
        // take effect.
        leftThumb.layoutParams = leftThumbParams
        leftThumb.textView.text = "$leftAge"
        rightThumb.layoutParams = rightThumbParams
        rightThumb.textView.text = rightText
    }
}
