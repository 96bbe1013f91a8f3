/*
 * Builds an ImageSizeState from the scope and request manager and passes it to the request
 * builder. It then hands the scope and a SuspendPreloadAction wrapping the request and that state
 * to a static call.
 */
package app.image

import channels.PreloadScope
import com.bumptech.glide.j_2
import com.bumptech.glide.l
import glide.compose.SuspendPreloadAction

class ImagePreloadContinuation(
    private val requestManager: com.bumptech.glide.d,
    private val requestBuilder: j_2,
    private val request: l,
) {
  suspend operator fun invoke(scope: PreloadScope) {
    val target = ImageSizeState(scope, requestManager)
    requestBuilder.D(target, target, requestBuilder, androidx.arch.core.executor.a_2(22))
    com.bumptech.glide.d.j(scope, SuspendPreloadAction(1, request, target))
  }
}
