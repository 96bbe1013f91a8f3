/*
 * Small Compose helpers used by screens: spacers sized from system insets, tiled background
 * brushes, a tablet flag and a delayed progress flag. Top and bottom spacers take their pixel
 * heights from values collected off LocalBuss. Start and end spacers read the union of system-bar
 * and display-cutout insets and pick the side from the layout direction. The brushes and the
 * progress state are held with remember, so each is built once per place in the composition and
 * reused across recompositions.
 */
package app.ui.compose

import android.graphics.BitmapShader
import android.graphics.Shader
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.graphics.drawable.toBitmap
import chat.ometv.dating.R
import com.utils.LocalBuss
import com.utils.TilingDrawable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun BottomInsetSpacer(modifier: Modifier = Modifier) {
    // Collected as Compose state, so each new inset value recomposes the spacer.
    val inset by LocalBuss.insetBottom.collectAsState()
    // The inset is cut to whole pixels before conversion; at density 2.0, 48.7 px becomes 48 px
    // and then 24 dp.
    val mi = LocalDensity.current.let { with(it) { inset.toInt().toDp() } }
    return Spacer(modifier.height(mi))
}

@Composable
fun EndInsetSpacer() {
    val layoutDirection = LocalLayoutDirection.current
    // The union takes the larger inset on each side, so a cutout deeper than the bar wins.
    val safeDrawingInsets = WindowInsets.systemBars.union(WindowInsets.displayCutout)
    val density = LocalDensity.current
    // Insets are read inside derivedStateOf, so the width follows inset changes without being
    // recomputed on unrelated recompositions.
    val width by remember {
        derivedStateOf {
            with(density) {
                // The end edge is the right one in left-to-right layouts
                if (layoutDirection == LayoutDirection.Ltr) {
                    safeDrawingInsets.getRight(density, layoutDirection).toDp()
                } else {
                    safeDrawingInsets.getLeft(density, layoutDirection).toDp()
                }
            }
        }
    }
    Spacer(Modifier.width(width))
}

@Composable
fun StartInsetSpacer() {
    val layoutDirection = LocalLayoutDirection.current
    val safeDrawingInsets = WindowInsets.systemBars.union(WindowInsets.displayCutout)
    val density = LocalDensity.current
    val width by remember {
        derivedStateOf {
            with(density) {
                // The start edge is the left one in left-to-right layouts
                if (layoutDirection == LayoutDirection.Ltr) {
                    safeDrawingInsets.getLeft(density, layoutDirection).toDp()
                } else {
                    safeDrawingInsets.getRight(density, layoutDirection).toDp()
                }
            }
        }
    }
    Spacer(Modifier.width(width))
}

@Composable
fun TopInsetSpacer(modifier: Modifier = Modifier) {
    val inset by LocalBuss.insetTop.collectAsState()
    val mi = LocalDensity.current.let { with(it) { inset.toInt().toDp() } }
    return Spacer(modifier.height(mi))
}

@Composable
fun grayTileBg(): ShaderBrush {
    val context = LocalContext.current
    return remember {
        // The non-null assertion throws if the drawable cannot be loaded; because remember has no
        // keys, the bitmap and shader are built only once here.
        val drawable = context.getDrawable(R.drawable.a_bg_gray)!!
        val bmp = TilingDrawable(drawable).toBitmap()
        // REPEAT on both axes tiles the bitmap across whatever area the brush fills.
        ShaderBrush(BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT))
    }
}

@Composable
fun isTabletCompose(): Boolean =
    booleanResource(R.bool.isTablet)

@Composable
fun orangeTileBg(): ShaderBrush {
    val context = LocalContext.current
    return remember {
        val drawable = context.getDrawable(R.drawable.bg_orange)!!
        val bmp = TilingDrawable(drawable).toBitmap()
        ShaderBrush(BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT))
    }
}

/**
 * Delays showing a progress indicator and keeps it shown for a minimum time.
 */
@Composable
fun rememberMaybeProgress(
    visible: Boolean,
    showDelay: Long = 150L,
    minShowTime: Long = 350L,
): MutableState<Boolean> {
    // The show job runs in this scope rather than the effect's, so it outlives an effect restart
    // and has to be cancelled by hand on each change of visible.
    val coroutineScope = rememberCoroutineScope()
    val showIndicator = remember { mutableStateOf(false) }
    val showIndicatorLastTime = remember { mutableStateOf(0L) }
    val showIndicatorDelayedJob = remember { mutableStateOf<Job>(Job()) }

    LaunchedEffect(visible) {
        if (visible) {
            showIndicatorDelayedJob.value.cancel()
            showIndicatorDelayedJob.value = coroutineScope.launch {
                delay(showDelay)
                showIndicator.value = true
                showIndicatorLastTime.value = System.currentTimeMillis()
            }
        } else {
            // If visible drops before showDelay ends, the show job is cancelled and the indicator
            // never appears.
            showIndicatorDelayedJob.value.cancel()
            if (showIndicator.value) {
                // With the defaults, the indicator shows at 150 ms; a hide request at 200 ms gives
                // shownFor 50, so it waits 300 ms more and hides at 500 ms.
                val shownFor = System.currentTimeMillis() - showIndicatorLastTime.value
                if (shownFor < minShowTime) {
                    // This wait runs in the effect's scope, so turning visible back on cancels it
                    // and the indicator stays shown.
                    delay(minShowTime - shownFor)
                }
                showIndicator.value = false
            }
        }
    }

    // Callers get the MutableState itself, so writing to it skips both delays.
    return showIndicator
}
