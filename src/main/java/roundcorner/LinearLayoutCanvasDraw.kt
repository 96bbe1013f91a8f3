/*
 * Wraps a round-corner linear layout as a Canvas function: invoking it calls the layout's static
 * helper a for kind 0, and b for any other kind.
 */
package roundcorner

import android.graphics.Canvas
import com.jcminarro.roundkornerlayout.RoundKornerLinearLayout

class LinearLayoutCanvasDraw(val layout: RoundKornerLinearLayout, val kind: Int) : (Canvas) -> Unit {
    override fun invoke(canvas: Canvas) {
        when (kind) {
            0 -> {
                RoundKornerLinearLayout.a(layout, canvas)
            }
            else -> {
                RoundKornerLinearLayout.b(layout, canvas)
            }
        }
    }
}
