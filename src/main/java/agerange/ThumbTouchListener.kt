package agerange

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ui.ageSeekBar.AgeSeekBar
import kotlin.jvm.internal.Ref

/**
 * Drags one thumb of an [AgeSeekBar]: [thumb] 0 is the left (minimum) thumb, 1 the right (maximum)
 * one. [touchOffset] keeps the distance between the finger and the thumb's left margin taken on
 * ACTION_DOWN. The chosen range goes to the seek bar's listener when the finger is lifted.
 */
class ThumbTouchListener(
    private val touchOffset: Ref.FloatRef,
    private val seekBar: AgeSeekBar,
    private val thumb: Int,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchOffset.element = event.rawX - params.leftMargin
            }

            MotionEvent.ACTION_MOVE -> {
                val leftMargin = (event.rawX - touchOffset.element).toInt()
                if (thumb == 0) {
                    // The left thumb's age mark is its right edge.
                    val age = seekBar.getAgeAtPosition(leftMargin + params.width)
                    seekBar.leftAge = age.coerceIn(seekBar.minAge, seekBar.rightAge)
                    seekBar.decrementLeftAge()
                    if (seekBar.leftAge < seekBar.minAge) {
                        seekBar.leftAge = seekBar.minAge
                        seekBar.rightAge = seekBar.minAge + 1
                    }
                } else {
                    // The right thumb's age mark is its left edge.
                    val age = seekBar.getAgeAtPosition(leftMargin)
                    seekBar.rightAge = age.coerceIn(seekBar.leftAge, seekBar.maxAge)
                    seekBar.incrementRightAge()
                    if (seekBar.rightAge > seekBar.maxAge) {
                        seekBar.rightAge = seekBar.maxAge
                        seekBar.leftAge = seekBar.maxAge - 1
                    }
                }
                seekBar.updateThumbs()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                seekBar.listener.onSelect(seekBar.leftAge, seekBar.rightAge)
            }
        }
        return true
    }
}
