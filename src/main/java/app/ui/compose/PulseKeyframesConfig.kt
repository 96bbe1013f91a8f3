/*
 * Pulse keyframes over 700ms: scale 1.0, up to 1.2 at 375ms, back to 1.0.
 */
package app.ui.compose

import androidx.compose.animation.core.KeyframesSpec

data object PulseKeyframesConfig :
    Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 700
        with(config) {
            1.0f at 0
            1.2f at 375
            1.0f at 700
        }
    }
}
