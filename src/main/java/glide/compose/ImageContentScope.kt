@file:OptIn(ExperimentalGlideComposeApi::class)

package glide.compose

import android.graphics.drawable.Drawable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.RequestState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/** State of a GlideSubcomposition request: Glide compose's RequestState. */
typealias ImageState = RequestState

/** A request that has not finished yet. */
val InitialImageState: ImageState = RequestState.Loading

/** What GlideSubcomposition's content sees: the loaded painter (null until loaded) and the state. */
class ImageContentScope(val painter: Painter?, val state: ImageState)

/** Puts a GlideSubcomposition request's outcome into its state and painter. */
class ImageStateListener(
    private val state: MutableState<ImageState>,
    private val painter: MutableState<Painter?>,
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        painter.value = null
        state.value = RequestState.Failure
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        painter.value = BitmapPainter(resource.toBitmap().asImageBitmap())
        state.value = RequestState.Success(dataSource)
        return false
    }
}

object ImageModifiers {
    /**
     * Starts [requestBuilder] at the size the node is laid out with, reporting to
     * [requestListener]. GlideSubcomposition's content draws the result, so the node itself draws
     * nothing ([draw] false); the other display options apply only to a drawing node.
     */
    fun imageRequest(
        modifier: Modifier,
        requestBuilder: RequestBuilder<Drawable>,
        contentDescription: String?,
        alignment: Any?,
        contentScale: Any?,
        alpha: Float?,
        colorFilter: Any?,
        transitionFactory: Any?,
        requestListener: RequestListener<Drawable>?,
        draw: Boolean,
        mask: Int,
    ): Modifier = modifier.composed {
        val requestManager = Glide.with(LocalContext.current)
        val current = remember { arrayOfNulls<Target<Drawable>>(1) }
        DisposableEffect(requestManager) {
            onDispose {
                current[0]?.let { requestManager.clear(it) }
                current[0] = null
            }
        }
        Modifier.onSizeChanged { size ->
            current[0]?.let { requestManager.clear(it) }
            current[0] = requestBuilder.addListener(requestListener).into(object : CustomTarget<Drawable>(
                size.width.coerceAtLeast(1), size.height.coerceAtLeast(1)
            ) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }
}
