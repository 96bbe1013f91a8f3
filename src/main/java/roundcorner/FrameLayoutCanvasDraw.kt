/*
 * Wraps a round-corner frame layout as a Canvas function: invoking it calls the layout's static
 * helper a for kind 0, and b for any other kind.
 */
package roundcorner

import android.graphics.Canvas
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout

class FrameLayoutCanvasDraw(val layout: RoundKornerFrameLayout, val kind: Int) : (Canvas) -> Unit {
    override fun invoke(canvas: Canvas) {
        when (kind) {
            0 -> {
                RoundKornerFrameLayout.a(layout, canvas)
            }
            else -> {
                RoundKornerFrameLayout.b(layout, canvas)
            }
        }
    }
}
