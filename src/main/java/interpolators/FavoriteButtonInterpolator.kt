package interpolators

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.pow

/**
 * The favourite button's pop: overshoots and settles in a damped spring, ending at 1.
 */
class FavoriteButtonInterpolator(
    private val amplitude: Double = 0.2,
    private val frequency: Double = 20.0
) : Interpolator {

    override fun getInterpolation(time: Float): Float =
        (-1.0 * Math.E.pow(-time / amplitude) * cos(frequency * time) + 1).toFloat()
}
