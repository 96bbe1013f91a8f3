/*
 * Default request transform: a singleton function that hands back the Glide request builder it
 * receives unchanged, adding no options.
 */
package glide.compose

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import kotlin.jvm.internal.Lambda

object IdentityRequestFunction : Lambda<RequestBuilder<Drawable>>(1),
    (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(it: RequestBuilder<Drawable>): RequestBuilder<Drawable> = it
}
